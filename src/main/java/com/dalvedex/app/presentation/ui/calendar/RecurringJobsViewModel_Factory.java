/*
 * Builds RecurringJobsViewModel from a recurring job repository and the recurring job API service.
 * Each get() call resolves both providers and constructs a new view model through newInstance.
 * create() stores the providers without resolving them, so resolution waits until get() is called.
 */
package com.dalvedex.app.presentation.ui.calendar;

import com.dalvedex.app.data.remote.RecurringJobApiService;
import com.dalvedex.app.domain.repository.IRecurringJobRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecurringJobsViewModel_Factory implements Factory<RecurringJobsViewModel> {
  private final Provider<IRecurringJobRepository> repoProvider;

  private final Provider<RecurringJobApiService> recurringJobApiServiceProvider;

  public RecurringJobsViewModel_Factory(Provider<IRecurringJobRepository> repoProvider,
      Provider<RecurringJobApiService> recurringJobApiServiceProvider) {
    this.repoProvider = repoProvider;
    this.recurringJobApiServiceProvider = recurringJobApiServiceProvider;
  }

  @Override
  public RecurringJobsViewModel get() {
    // Resolution order, repository then API service, mirrors the constructor's parameter order.
    return newInstance(repoProvider.get(), recurringJobApiServiceProvider.get());
  }

  public static RecurringJobsViewModel_Factory create(
      Provider<IRecurringJobRepository> repoProvider,
      Provider<RecurringJobApiService> recurringJobApiServiceProvider) {
    return new RecurringJobsViewModel_Factory(repoProvider, recurringJobApiServiceProvider);
  }

  public static RecurringJobsViewModel newInstance(IRecurringJobRepository repo,
      RecurringJobApiService recurringJobApiService) {
    return new RecurringJobsViewModel(repo, recurringJobApiService);
  }
}
