/*
 * Builds RecurringJobFormViewModel from a recurring job repository and the recurring job API
 * service. get() resolves each provider on every call and forwards the results to newInstance, so
 * each call constructs a new view model. create() captures the providers unresolved, and
 * newInstance accepts dependencies that are already resolved.
 */
package com.dalvedex.app.presentation.ui.calendar;

import com.dalvedex.app.data.remote.RecurringJobApiService;
import com.dalvedex.app.domain.repository.IRecurringJobRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecurringJobFormViewModel_Factory implements Factory<RecurringJobFormViewModel> {
  private final Provider<IRecurringJobRepository> repoProvider;

  private final Provider<RecurringJobApiService> recurringJobApiServiceProvider;

  public RecurringJobFormViewModel_Factory(Provider<IRecurringJobRepository> repoProvider,
      Provider<RecurringJobApiService> recurringJobApiServiceProvider) {
    this.repoProvider = repoProvider;
    this.recurringJobApiServiceProvider = recurringJobApiServiceProvider;
  }

  @Override
  public RecurringJobFormViewModel get() {
    // The repository is resolved first, then the API service, following the constructor's
    // parameter order.
    return newInstance(repoProvider.get(), recurringJobApiServiceProvider.get());
  }

  public static RecurringJobFormViewModel_Factory create(
      Provider<IRecurringJobRepository> repoProvider,
      Provider<RecurringJobApiService> recurringJobApiServiceProvider) {
    return new RecurringJobFormViewModel_Factory(repoProvider, recurringJobApiServiceProvider);
  }

  public static RecurringJobFormViewModel newInstance(IRecurringJobRepository repo,
      RecurringJobApiService recurringJobApiService) {
    return new RecurringJobFormViewModel(repo, recurringJobApiService);
  }
}
