/*
 * Builds ProfileViewModel instances from five providers: user, organization and job repositories,
 * a UserApiService and a TokenManager. The constructor and create only store the providers. Each
 * get call pulls one value from every provider in that declared order and passes the values to
 * newInstance, which is where the view model constructor runs. newInstance also serves callers
 * that already hold the five dependencies.
 */
package com.dalvedex.app.presentation.ui.profile;

import com.dalvedex.app.data.auth.TokenManager;
import com.dalvedex.app.data.remote.UserApiService;
import com.dalvedex.app.domain.repository.IJobRepository;
import com.dalvedex.app.domain.repository.IOrganizationRepository;
import com.dalvedex.app.domain.repository.IUserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<IUserRepository> userRepoProvider;

  private final Provider<IOrganizationRepository> orgRepoProvider;

  private final Provider<IJobRepository> jobRepoProvider;

  private final Provider<UserApiService> userApiServiceProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  public ProfileViewModel_Factory(Provider<IUserRepository> userRepoProvider,
      Provider<IOrganizationRepository> orgRepoProvider, Provider<IJobRepository> jobRepoProvider,
      Provider<UserApiService> userApiServiceProvider,
      Provider<TokenManager> tokenManagerProvider) {
    this.userRepoProvider = userRepoProvider;
    this.orgRepoProvider = orgRepoProvider;
    this.jobRepoProvider = jobRepoProvider;
    this.userApiServiceProvider = userApiServiceProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  /**
   * Produces a fresh view model on every call with nothing cached. A provider that throws stops
   * construction before later providers are asked.
   */
  @Override
  public ProfileViewModel get() {
    return newInstance(userRepoProvider.get(), orgRepoProvider.get(), jobRepoProvider.get(), userApiServiceProvider.get(), tokenManagerProvider.get());
  }

  /**
   * Equivalent to the constructor and performs no checks, so a null provider only surfaces as a
   * failure inside get.
   */
  public static ProfileViewModel_Factory create(Provider<IUserRepository> userRepoProvider,
      Provider<IOrganizationRepository> orgRepoProvider, Provider<IJobRepository> jobRepoProvider,
      Provider<UserApiService> userApiServiceProvider,
      Provider<TokenManager> tokenManagerProvider) {
    return new ProfileViewModel_Factory(userRepoProvider, orgRepoProvider, jobRepoProvider, userApiServiceProvider, tokenManagerProvider);
  }

  /**
   * The argument order must mirror ProfileViewModel's constructor. A change to that signature has
   * to be repeated here and in get.
   */
  public static ProfileViewModel newInstance(IUserRepository userRepo,
      IOrganizationRepository orgRepo, IJobRepository jobRepo, UserApiService userApiService,
      TokenManager tokenManager) {
    return new ProfileViewModel(userRepo, orgRepo, jobRepo, userApiService, tokenManager);
  }
}
