/*
 * Injects the two fields that DalveDexApp takes from Dagger. Each call to injectMembers reads one
 * value from each provider and writes it straight onto the instance, first the seeder and then the
 * WorkManager configuration.
 */
package com.dalvedex.app;

import androidx.work.Configuration;

import com.dalvedex.app.data.seeder.MockDataSeeder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DalveDexApp_MembersInjector implements MembersInjector<DalveDexApp> {
  private final Provider<MockDataSeeder> seederProvider;

  private final Provider<Configuration> injectedWmConfigProvider;

  public DalveDexApp_MembersInjector(Provider<MockDataSeeder> seederProvider,
      Provider<Configuration> injectedWmConfigProvider) {
    this.seederProvider = seederProvider;
    this.injectedWmConfigProvider = injectedWmConfigProvider;
  }

  public static MembersInjector<DalveDexApp> create(Provider<MockDataSeeder> seederProvider,
      Provider<Configuration> injectedWmConfigProvider) {
    return new DalveDexApp_MembersInjector(seederProvider, injectedWmConfigProvider);
  }

  /**
   * The providers are asked anew on each call, so whether the same objects come back depends on
   * how they are scoped in the component.
   */
  @Override
  public void injectMembers(DalveDexApp instance) {
    injectSeeder(instance, seederProvider.get());
    injectInjectedWmConfig(instance, injectedWmConfigProvider.get());
  }

  /**
   * The field is assigned directly, so DalveDexApp must keep it non-private.
   */
  public static void injectSeeder(DalveDexApp instance, MockDataSeeder seeder) {
    instance.seeder = seeder;
  }

  /**
   * The field is assigned directly, as the seeder is, so injectedWmConfig must also stay
   * non-private in DalveDexApp.
   */
  public static void injectInjectedWmConfig(DalveDexApp instance, Configuration injectedWmConfig) {
    instance.injectedWmConfig = injectedWmConfig;
  }
}
