/*
 * Builds SessionViewModel instances from four providers: a preferences DataStore, the user and
 * organization repositories, and a TokenManager. Creating the factory resolves nothing. Each get()
 * reads every provider once, left to right, and passes the results to the constructor through
 * newInstance().
 */
package com.dalvedex.app.presentation.viewmodel;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import com.dalvedex.app.data.auth.TokenManager;
import com.dalvedex.app.domain.repository.IOrganizationRepository;
import com.dalvedex.app.domain.repository.IUserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionViewModel_Factory implements Factory<SessionViewModel> {
  /**
   * Typed as DataStore<Preferences>, so only a preferences-backed store fits this slot.
   */
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  private final Provider<IUserRepository> userRepoProvider;

  private final Provider<IOrganizationRepository> orgRepoProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  public SessionViewModel_Factory(Provider<DataStore<Preferences>> dataStoreProvider,
      Provider<IUserRepository> userRepoProvider, Provider<IOrganizationRepository> orgRepoProvider,
      Provider<TokenManager> tokenManagerProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.userRepoProvider = userRepoProvider;
    this.orgRepoProvider = orgRepoProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public SessionViewModel get() {
    // Nothing is cached here, so each call yields a new SessionViewModel. Any sharing of the
    // DataStore or TokenManager comes from the providers.
    return newInstance(dataStoreProvider.get(), userRepoProvider.get(), orgRepoProvider.get(), tokenManagerProvider.get());
  }

  public static SessionViewModel_Factory create(Provider<DataStore<Preferences>> dataStoreProvider,
      Provider<IUserRepository> userRepoProvider, Provider<IOrganizationRepository> orgRepoProvider,
      Provider<TokenManager> tokenManagerProvider) {
    return new SessionViewModel_Factory(dataStoreProvider, userRepoProvider, orgRepoProvider, tokenManagerProvider);
  }

  /**
   * Static path to the constructor for callers holding concrete dependencies.
   */
  public static SessionViewModel newInstance(DataStore<Preferences> dataStore,
      IUserRepository userRepo, IOrganizationRepository orgRepo, TokenManager tokenManager) {
    return new SessionViewModel(dataStore, userRepo, orgRepo, tokenManager);
  }
}
