/*
 * Builds AuthViewModel objects for dependency injection from five providers: auth repository,
 * token manager, user repository, organization repository and a Preferences DataStore. The
 * constructor and create only store the providers and resolve nothing until get() is called. Each
 * get() resolves all five in field order and passes the results to newInstance, which calls the
 * view model constructor directly. This keeps the wiring in one place, so adding a dependency
 * means changing the fields, both constructors, get and newInstance together.
 */
package com.dalvedex.app.presentation.viewmodel;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import com.dalvedex.app.data.auth.AuthRepository;
import com.dalvedex.app.data.auth.TokenManager;
import com.dalvedex.app.domain.repository.IOrganizationRepository;
import com.dalvedex.app.domain.repository.IUserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<IUserRepository> userRepoProvider;

  private final Provider<IOrganizationRepository> orgRepoProvider;

  /**
   * Holds the provider for the preferences store; like the other providers, it is not resolved
   * until get() runs.
   */
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  public AuthViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<TokenManager> tokenManagerProvider, Provider<IUserRepository> userRepoProvider,
      Provider<IOrganizationRepository> orgRepoProvider,
      Provider<DataStore<Preferences>> dataStoreProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.userRepoProvider = userRepoProvider;
    this.orgRepoProvider = orgRepoProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public AuthViewModel get() {
    // Every call resolves each provider again and constructs a new view model. Whether those
    // dependencies are shared depends on how the providers are scoped.
    return newInstance(authRepositoryProvider.get(), tokenManagerProvider.get(), userRepoProvider.get(), orgRepoProvider.get(), dataStoreProvider.get());
  }

  public static AuthViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<TokenManager> tokenManagerProvider, Provider<IUserRepository> userRepoProvider,
      Provider<IOrganizationRepository> orgRepoProvider,
      Provider<DataStore<Preferences>> dataStoreProvider) {
    // Does the same as the constructor and does no checking; a null provider only fails when get()
    // dereferences it.
    return new AuthViewModel_Factory(authRepositoryProvider, tokenManagerProvider, userRepoProvider, orgRepoProvider, dataStoreProvider);
  }

  public static AuthViewModel newInstance(AuthRepository authRepository, TokenManager tokenManager,
      IUserRepository userRepo, IOrganizationRepository orgRepo,
      DataStore<Preferences> dataStore) {
    // The argument order must match the AuthViewModel constructor's parameter order, so both must
    // be changed together.
    return new AuthViewModel(authRepository, tokenManager, userRepo, orgRepo, dataStore);
  }
}
