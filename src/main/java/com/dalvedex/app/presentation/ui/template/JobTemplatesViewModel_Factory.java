/*
 * Builds JobTemplatesViewModel objects for dependency injection from four providers: job
 * repository, organization repository, job-creation use case and job API service. The constructor
 * and create only store the providers. Each get() call resolves all four in field order and hands
 * them to newInstance, which calls the view model constructor directly. newInstance can also be
 * called on its own when the four dependencies are already at hand.
 */
package com.dalvedex.app.presentation.ui.template;

import com.dalvedex.app.data.remote.JobApiService;
import com.dalvedex.app.domain.repository.IJobRepository;
import com.dalvedex.app.domain.repository.IOrganizationRepository;
import com.dalvedex.app.domain.usecase.job.CreateJobUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JobTemplatesViewModel_Factory implements Factory<JobTemplatesViewModel> {
  private final Provider<IJobRepository> jobRepoProvider;

  private final Provider<IOrganizationRepository> orgRepoProvider;

  private final Provider<CreateJobUseCase> createJobUseCaseProvider;

  private final Provider<JobApiService> jobApiServiceProvider;

  public JobTemplatesViewModel_Factory(Provider<IJobRepository> jobRepoProvider,
      Provider<IOrganizationRepository> orgRepoProvider,
      Provider<CreateJobUseCase> createJobUseCaseProvider,
      Provider<JobApiService> jobApiServiceProvider) {
    this.jobRepoProvider = jobRepoProvider;
    this.orgRepoProvider = orgRepoProvider;
    this.createJobUseCaseProvider = createJobUseCaseProvider;
    this.jobApiServiceProvider = jobApiServiceProvider;
  }

  @Override
  public JobTemplatesViewModel get() {
    // Every call resolves each provider again and builds a new view model. Whether the
    // dependencies are shared between calls depends on the providers' scoping.
    return newInstance(jobRepoProvider.get(), orgRepoProvider.get(), createJobUseCaseProvider.get(),
        jobApiServiceProvider.get());
  }

  public static JobTemplatesViewModel_Factory create(Provider<IJobRepository> jobRepoProvider,
      Provider<IOrganizationRepository> orgRepoProvider,
      Provider<CreateJobUseCase> createJobUseCaseProvider,
      Provider<JobApiService> jobApiServiceProvider) {
    // Does the same as the constructor and does no checking; a null provider surfaces only inside
    // get().
    return new JobTemplatesViewModel_Factory(jobRepoProvider, orgRepoProvider,
        createJobUseCaseProvider, jobApiServiceProvider);
  }

  public static JobTemplatesViewModel newInstance(IJobRepository jobRepo,
      IOrganizationRepository orgRepo, CreateJobUseCase createJobUseCase,
      JobApiService jobApiService) {
    // The arguments are passed in the same positional order as the view model constructor's
    // parameters, so both must change together.
    return new JobTemplatesViewModel(jobRepo, orgRepo, createJobUseCase, jobApiService);
  }
}
