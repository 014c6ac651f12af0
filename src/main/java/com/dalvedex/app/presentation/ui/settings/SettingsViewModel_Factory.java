/*
 * Builds SettingsViewModel instances for Dagger from a single organization repository provider.
 * The constructor and create only store that provider; each get call resolves it again and passes
 * the result to newInstance, which calls the view model constructor. newInstance can also be
 * called directly with a repository in hand.
 */
package com.dalvedex.app.presentation.ui.settings;

import com.dalvedex.app.domain.repository.IOrganizationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<IOrganizationRepository> orgRepoProvider;

  public SettingsViewModel_Factory(Provider<IOrganizationRepository> orgRepoProvider) {
    this.orgRepoProvider = orgRepoProvider;
  }

  @Override
  public SettingsViewModel get() {
    return newInstance(orgRepoProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<IOrganizationRepository> orgRepoProvider) {
    return new SettingsViewModel_Factory(orgRepoProvider);
  }

  public static SettingsViewModel newInstance(IOrganizationRepository orgRepo) {
    return new SettingsViewModel(orgRepo);
  }
}
