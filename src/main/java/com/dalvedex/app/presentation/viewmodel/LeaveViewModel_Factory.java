/*
 * Builds LeaveViewModel instances from three providers: a leave repository, the leave API service
 * and the LeaveRequestDao. Nothing is resolved when the factory is created. Each get() pulls one
 * value from every provider and passes them to newInstance(), which calls the constructor in the
 * same parameter order.
 */
package com.dalvedex.app.presentation.viewmodel;

import com.dalvedex.app.data.local.dao.LeaveRequestDao;
import com.dalvedex.app.data.remote.LeaveApiService;
import com.dalvedex.app.domain.repository.ILeaveRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LeaveViewModel_Factory implements Factory<LeaveViewModel> {
  private final Provider<ILeaveRepository> leaveRepoProvider;

  private final Provider<LeaveApiService> leaveApiServiceProvider;

  private final Provider<LeaveRequestDao> leaveDaoProvider;

  public LeaveViewModel_Factory(Provider<ILeaveRepository> leaveRepoProvider,
      Provider<LeaveApiService> leaveApiServiceProvider,
      Provider<LeaveRequestDao> leaveDaoProvider) {
    this.leaveRepoProvider = leaveRepoProvider;
    this.leaveApiServiceProvider = leaveApiServiceProvider;
    this.leaveDaoProvider = leaveDaoProvider;
  }

  @Override
  public LeaveViewModel get() {
    // Providers are queried on each call, so whether the repository, service or DAO is reused
    // depends on each provider's scoping.
    return newInstance(leaveRepoProvider.get(), leaveApiServiceProvider.get(), leaveDaoProvider.get());
  }

  public static LeaveViewModel_Factory create(Provider<ILeaveRepository> leaveRepoProvider,
      Provider<LeaveApiService> leaveApiServiceProvider,
      Provider<LeaveRequestDao> leaveDaoProvider) {
    return new LeaveViewModel_Factory(leaveRepoProvider, leaveApiServiceProvider, leaveDaoProvider);
  }

  /**
   * Static route to the constructor for callers without providers.
   */
  public static LeaveViewModel newInstance(ILeaveRepository leaveRepo,
      LeaveApiService leaveApiService, LeaveRequestDao leaveDao) {
    return new LeaveViewModel(leaveRepo, leaveApiService, leaveDao);
  }
}
