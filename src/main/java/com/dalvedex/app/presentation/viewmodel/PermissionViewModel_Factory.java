/*
 * Builds PermissionViewModel instances from providers for the permission repository,
 * PermissionApiService and PermissionDao. The constructor and create() only keep the providers.
 * get() reads one value from each, in field order, and passes them through newInstance() to the
 * view model's constructor.
 */
package com.dalvedex.app.presentation.viewmodel;

import com.dalvedex.app.data.local.dao.PermissionDao;
import com.dalvedex.app.data.remote.PermissionApiService;
import com.dalvedex.app.domain.repository.IPermissionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PermissionViewModel_Factory implements Factory<PermissionViewModel> {
  private final Provider<IPermissionRepository> repoProvider;

  private final Provider<PermissionApiService> permissionApiServiceProvider;

  private final Provider<PermissionDao> permissionDaoProvider;

  public PermissionViewModel_Factory(Provider<IPermissionRepository> repoProvider,
      Provider<PermissionApiService> permissionApiServiceProvider,
      Provider<PermissionDao> permissionDaoProvider) {
    this.repoProvider = repoProvider;
    this.permissionApiServiceProvider = permissionApiServiceProvider;
    this.permissionDaoProvider = permissionDaoProvider;
  }

  @Override
  public PermissionViewModel get() {
    // Yields a new view model on every call. Whether the dependencies inside it are shared depends
    // on what each provider returns.
    return newInstance(repoProvider.get(), permissionApiServiceProvider.get(), permissionDaoProvider.get());
  }

  public static PermissionViewModel_Factory create(
      Provider<IPermissionRepository> repoProvider,
      Provider<PermissionApiService> permissionApiServiceProvider,
      Provider<PermissionDao> permissionDaoProvider) {
    return new PermissionViewModel_Factory(repoProvider, permissionApiServiceProvider, permissionDaoProvider);
  }

  /**
   * Static, so it can be called with concrete dependencies directly. Its parameter order mirrors
   * the PermissionViewModel constructor, and each argument is passed straight through.
   */
  public static PermissionViewModel newInstance(IPermissionRepository repo,
      PermissionApiService permissionApiService, PermissionDao permissionDao) {
    return new PermissionViewModel(repo, permissionApiService, permissionDao);
  }
}
