/*
 * Builds JobListViewModel instances from six providers, one per constructor argument. The public
 * constructor and create() only store the providers, so nothing is resolved until get() runs. Each
 * get() pulls one value from every provider and passes them through newInstance() to the view
 * model's constructor in parameter order. That order must stay in step with the JobListViewModel
 * constructor.
 */
package com.dalvedex.app.presentation.viewmodel;

import android.content.Context;

import com.dalvedex.app.data.auth.TokenManager;
import com.dalvedex.app.data.remote.JobApiService;
import com.dalvedex.app.domain.repository.IJobRepository;
import com.dalvedex.app.domain.repository.IUserRepository;
import com.dalvedex.app.domain.usecase.job.GetJobsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Fields are final and set once, and the factory keeps no other state between calls, so one
 * instance can serve any number of get() calls.
 */
public final class JobListViewModel_Factory implements Factory<JobListViewModel> {
  private final Provider<GetJobsUseCase> getJobsUseCaseProvider;

  private final Provider<IJobRepository> jobRepoProvider;

  private final Provider<IUserRepository> userRepoProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<JobApiService> jobApiServiceProvider;

  private final Provider<Context> appContextProvider;

  public JobListViewModel_Factory(Provider<GetJobsUseCase> getJobsUseCaseProvider,
      Provider<IJobRepository> jobRepoProvider, Provider<IUserRepository> userRepoProvider,
      Provider<TokenManager> tokenManagerProvider, Provider<JobApiService> jobApiServiceProvider,
      Provider<Context> appContextProvider) {
    this.getJobsUseCaseProvider = getJobsUseCaseProvider;
    this.jobRepoProvider = jobRepoProvider;
    this.userRepoProvider = userRepoProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.jobApiServiceProvider = jobApiServiceProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public JobListViewModel get() {
    // Every call asks all six providers again, left to right, and yields a new view model. Whether
    // two view models share a repository or TokenManager depends on what each provider returns,
    // not on this factory.
    return newInstance(getJobsUseCaseProvider.get(), jobRepoProvider.get(), userRepoProvider.get(), tokenManagerProvider.get(), jobApiServiceProvider.get(), appContextProvider.get());
  }

  public static JobListViewModel_Factory create(Provider<GetJobsUseCase> getJobsUseCaseProvider,
      Provider<IJobRepository> jobRepoProvider, Provider<IUserRepository> userRepoProvider,
      Provider<TokenManager> tokenManagerProvider, Provider<JobApiService> jobApiServiceProvider,
      Provider<Context> appContextProvider) {
    return new JobListViewModel_Factory(getJobsUseCaseProvider, jobRepoProvider, userRepoProvider, tokenManagerProvider, jobApiServiceProvider, appContextProvider);
  }

  /**
   * Static, so a caller that already holds concrete dependencies can build the view model without
   * any providers.
   */
  public static JobListViewModel newInstance(GetJobsUseCase getJobsUseCase, IJobRepository jobRepo,
      IUserRepository userRepo, TokenManager tokenManager, JobApiService jobApiService,
      Context appContext) {
    return new JobListViewModel(getJobsUseCase, jobRepo, userRepo, tokenManager, jobApiService, appContext);
  }
}
