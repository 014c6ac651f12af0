/*
 * Builds ArchiveViewModel instances from two providers, a job repository and a job API service.
 * get() pulls one value from each provider on every call and hands both to newInstance, so each
 * call yields a fresh view model. create() only wraps the providers and does not resolve them.
 */
package com.dalvedex.app.presentation.ui.archive;

import com.dalvedex.app.data.remote.JobApiService;
import com.dalvedex.app.domain.repository.IJobRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ArchiveViewModel_Factory implements Factory<ArchiveViewModel> {
  private final Provider<IJobRepository> jobRepoProvider;

  private final Provider<JobApiService> jobApiServiceProvider;

  public ArchiveViewModel_Factory(Provider<IJobRepository> jobRepoProvider,
      Provider<JobApiService> jobApiServiceProvider) {
    this.jobRepoProvider = jobRepoProvider;
    this.jobApiServiceProvider = jobApiServiceProvider;
  }

  @Override
  public ArchiveViewModel get() {
    // The repository is resolved before the API service, which matches the constructor's parameter
    // order.
    return newInstance(jobRepoProvider.get(), jobApiServiceProvider.get());
  }

  public static ArchiveViewModel_Factory create(Provider<IJobRepository> jobRepoProvider,
      Provider<JobApiService> jobApiServiceProvider) {
    return new ArchiveViewModel_Factory(jobRepoProvider, jobApiServiceProvider);
  }

  public static ArchiveViewModel newInstance(IJobRepository jobRepo, JobApiService jobApiService) {
    return new ArchiveViewModel(jobRepo, jobApiService);
  }
}
