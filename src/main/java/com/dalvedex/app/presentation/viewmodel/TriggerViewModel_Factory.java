/*
 * Builds TriggerViewModel objects for Dagger from three providers, one per constructor argument.
 * Each get call reads every provider once and passes the values through newInstance, which always
 * constructs a new view model. create and newInstance are static entry points.
 */
package com.dalvedex.app.presentation.viewmodel;

import com.dalvedex.app.data.remote.TriggerApiService;
import com.dalvedex.app.domain.repository.ITriggerRepository;
import com.dalvedex.app.domain.repository.IUserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TriggerViewModel_Factory implements Factory<TriggerViewModel> {
  private final Provider<ITriggerRepository> triggerRepoProvider;

  private final Provider<TriggerApiService> triggerApiServiceProvider;

  private final Provider<IUserRepository> userRepoProvider;

  public TriggerViewModel_Factory(Provider<ITriggerRepository> triggerRepoProvider,
      Provider<TriggerApiService> triggerApiServiceProvider,
      Provider<IUserRepository> userRepoProvider) {
    this.triggerRepoProvider = triggerRepoProvider;
    this.triggerApiServiceProvider = triggerApiServiceProvider;
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public TriggerViewModel get() {
    // Arguments go in this order: trigger repository, API service, user repository. This differs
    // from the TriggerDetailViewModel factory, and it must match TriggerViewModel's constructor.
    return newInstance(triggerRepoProvider.get(), triggerApiServiceProvider.get(), userRepoProvider.get());
  }

  public static TriggerViewModel_Factory create(Provider<ITriggerRepository> triggerRepoProvider,
      Provider<TriggerApiService> triggerApiServiceProvider,
      Provider<IUserRepository> userRepoProvider) {
    return new TriggerViewModel_Factory(triggerRepoProvider, triggerApiServiceProvider, userRepoProvider);
  }

  /**
   * Because this method is static, code that already holds the three dependencies can build the
   * view model without providers or a factory instance.
   */
  public static TriggerViewModel newInstance(ITriggerRepository triggerRepo,
      TriggerApiService triggerApiService, IUserRepository userRepo) {
    return new TriggerViewModel(triggerRepo, triggerApiService, userRepo);
  }
}
