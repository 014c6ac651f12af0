/*
 * Builds TriggerDetailViewModel objects for Dagger from four providers, one per constructor
 * argument, including a SavedStateHandle. Each get call reads every provider once and passes the
 * values through newInstance, which always constructs a new view model.
 */
package com.dalvedex.app.presentation.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.dalvedex.app.data.remote.TriggerApiService;
import com.dalvedex.app.domain.repository.ITriggerRepository;
import com.dalvedex.app.domain.repository.IUserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TriggerDetailViewModel_Factory implements Factory<TriggerDetailViewModel> {
  private final Provider<ITriggerRepository> triggerRepoProvider;

  private final Provider<IUserRepository> userRepoProvider;

  private final Provider<TriggerApiService> triggerApiServiceProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public TriggerDetailViewModel_Factory(Provider<ITriggerRepository> triggerRepoProvider,
      Provider<IUserRepository> userRepoProvider,
      Provider<TriggerApiService> triggerApiServiceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.triggerRepoProvider = triggerRepoProvider;
    this.userRepoProvider = userRepoProvider;
    this.triggerApiServiceProvider = triggerApiServiceProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public TriggerDetailViewModel get() {
    // Providers are read in the constructor's parameter order: trigger repository, user
    // repository, API service, then saved state. If the constructor is reordered, this call,
    // create and newInstance must be updated together.
    return newInstance(triggerRepoProvider.get(), userRepoProvider.get(), triggerApiServiceProvider.get(), savedStateHandleProvider.get());
  }

  public static TriggerDetailViewModel_Factory create(
      Provider<ITriggerRepository> triggerRepoProvider, Provider<IUserRepository> userRepoProvider,
      Provider<TriggerApiService> triggerApiServiceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new TriggerDetailViewModel_Factory(triggerRepoProvider, userRepoProvider, triggerApiServiceProvider, savedStateHandleProvider);
  }

  /**
   * Because this method is static, code that already holds the four dependencies can build the
   * view model without a factory or providers. It adds no caching and no null checks.
   */
  public static TriggerDetailViewModel newInstance(ITriggerRepository triggerRepo,
      IUserRepository userRepo, TriggerApiService triggerApiService,
      SavedStateHandle savedStateHandle) {
    return new TriggerDetailViewModel(triggerRepo, userRepo, triggerApiService, savedStateHandle);
  }
}
