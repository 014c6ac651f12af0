/*
 * Creates SahaBotOnboardingViewModel from a FeatureFlagManager provider and a SectoralMockSeeder
 * provider. get draws a value from each provider, flag manager first, and forwards both values to
 * newInstance, which calls the constructor.
 */
package com.dalvedex.app.presentation.ui.onboarding;

import com.dalvedex.app.data.seeder.SectoralMockSeeder;
import com.dalvedex.core.common.feature.FeatureFlagManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SahaBotOnboardingViewModel_Factory implements Factory<SahaBotOnboardingViewModel> {
  private final Provider<FeatureFlagManager> featureFlagManagerProvider;

  private final Provider<SectoralMockSeeder> sectoralMockSeederProvider;

  public SahaBotOnboardingViewModel_Factory(
      Provider<FeatureFlagManager> featureFlagManagerProvider,
      Provider<SectoralMockSeeder> sectoralMockSeederProvider) {
    this.featureFlagManagerProvider = featureFlagManagerProvider;
    this.sectoralMockSeederProvider = sectoralMockSeederProvider;
  }

  /**
   * Returns a new view model on each call, so any reuse has to be handled by the caller.
   */
  @Override
  public SahaBotOnboardingViewModel get() {
    return newInstance(featureFlagManagerProvider.get(), sectoralMockSeederProvider.get());
  }

  public static SahaBotOnboardingViewModel_Factory create(
      Provider<FeatureFlagManager> featureFlagManagerProvider,
      Provider<SectoralMockSeeder> sectoralMockSeederProvider) {
    return new SahaBotOnboardingViewModel_Factory(featureFlagManagerProvider, sectoralMockSeederProvider);
  }

  /**
   * Constructs directly for callers that already hold both dependencies. Keep the argument order
   * in line with the view model constructor.
   */
  public static SahaBotOnboardingViewModel newInstance(FeatureFlagManager featureFlagManager,
      SectoralMockSeeder sectoralMockSeeder) {
    return new SahaBotOnboardingViewModel(featureFlagManager, sectoralMockSeeder);
  }
}
