/*
 * Builds LeaveDetailViewModel instances from four providers, one of them a SavedStateHandle. The
 * constructor and create() only keep the providers. Each get() draws one value from every provider
 * and hands them through newInstance() to the view model's constructor in its parameter order.
 */
package com.dalvedex.app.presentation.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.dalvedex.app.data.remote.LeaveApiService;
import com.dalvedex.app.domain.repository.ILeaveRepository;
import com.dalvedex.app.domain.repository.IUserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LeaveDetailViewModel_Factory implements Factory<LeaveDetailViewModel> {
  private final Provider<ILeaveRepository> leaveRepoProvider;

  private final Provider<IUserRepository> userRepoProvider;

  private final Provider<LeaveApiService> leaveApiServiceProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public LeaveDetailViewModel_Factory(Provider<ILeaveRepository> leaveRepoProvider,
      Provider<IUserRepository> userRepoProvider, Provider<LeaveApiService> leaveApiServiceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.leaveRepoProvider = leaveRepoProvider;
    this.userRepoProvider = userRepoProvider;
    this.leaveApiServiceProvider = leaveApiServiceProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public LeaveDetailViewModel get() {
    // Every call queries all four providers again, left to right, and caches nothing. The returned
    // view model is new each time, while any sharing of the repositories or service comes from the
    // providers.
    return newInstance(leaveRepoProvider.get(), userRepoProvider.get(), leaveApiServiceProvider.get(), savedStateHandleProvider.get());
  }

  public static LeaveDetailViewModel_Factory create(Provider<ILeaveRepository> leaveRepoProvider,
      Provider<IUserRepository> userRepoProvider, Provider<LeaveApiService> leaveApiServiceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new LeaveDetailViewModel_Factory(leaveRepoProvider, userRepoProvider, leaveApiServiceProvider, savedStateHandleProvider);
  }

  /**
   * Static, so a caller with concrete values, such as a hand-made SavedStateHandle, can build the
   * view model without providers. Its parameter order must match the LeaveDetailViewModel
   * constructor.
   */
  public static LeaveDetailViewModel newInstance(ILeaveRepository leaveRepo, IUserRepository userRepo,
      LeaveApiService leaveApiService, SavedStateHandle savedStateHandle) {
    return new LeaveDetailViewModel(leaveRepo, userRepo, leaveApiService, savedStateHandle);
  }
}
