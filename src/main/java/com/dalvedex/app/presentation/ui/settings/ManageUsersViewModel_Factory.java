/*
 * Builds ManageUsersViewModel instances for Dagger from a user repository provider and a
 * UserApiService provider. The constructor and create only store the two providers; get resolves
 * both and passes them to newInstance, which calls the view model constructor.
 */
package com.dalvedex.app.presentation.ui.settings;

import com.dalvedex.app.data.remote.UserApiService;
import com.dalvedex.app.domain.repository.IUserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManageUsersViewModel_Factory implements Factory<ManageUsersViewModel> {
  private final Provider<IUserRepository> userRepoProvider;

  private final Provider<UserApiService> userApiServiceProvider;

  public ManageUsersViewModel_Factory(Provider<IUserRepository> userRepoProvider,
      Provider<UserApiService> userApiServiceProvider) {
    this.userRepoProvider = userRepoProvider;
    this.userApiServiceProvider = userApiServiceProvider;
  }

  @Override
  public ManageUsersViewModel get() {
    // Both providers are asked on every call, the repository before the API service, matching the
    // constructor's parameter order.
    return newInstance(userRepoProvider.get(), userApiServiceProvider.get());
  }

  public static ManageUsersViewModel_Factory create(Provider<IUserRepository> userRepoProvider,
      Provider<UserApiService> userApiServiceProvider) {
    return new ManageUsersViewModel_Factory(userRepoProvider, userApiServiceProvider);
  }

  public static ManageUsersViewModel newInstance(IUserRepository userRepo,
      UserApiService userApiService) {
    return new ManageUsersViewModel(userRepo, userApiService);
  }
}
