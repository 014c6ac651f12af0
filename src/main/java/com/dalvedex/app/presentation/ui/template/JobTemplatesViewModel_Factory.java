package com.dalvedex.app.presentation.ui.template;

import com.dalvedex.app.domain.repository.IJobRepository;
import com.dalvedex.app.domain.repository.IOrganizationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new JobTemplatesViewModel; nothing is cached, so instance reuse depends on
 * the caller.
 */
public final class JobTemplatesViewModel_Factory implements Factory<JobTemplatesViewModel> {
  private final Provider<IJobRepository> jobRepoProvider;

  private final Provider<IOrganizationRepository> orgRepoProvider;

  public JobTemplatesViewModel_Factory(Provider<IJobRepository> jobRepoProvider,
      Provider<IOrganizationRepository> orgRepoProvider) {
    this.jobRepoProvider = jobRepoProvider;
    this.orgRepoProvider = orgRepoProvider;
  }

  @Override
  public JobTemplatesViewModel get() {
    // Argument order follows the constructor: job repository first, then organization repository.
    // Both types differ, so a swap fails to compile.
    return newInstance(jobRepoProvider.get(), orgRepoProvider.get());
  }

  public static JobTemplatesViewModel_Factory create(Provider<IJobRepository> jobRepoProvider,
      Provider<IOrganizationRepository> orgRepoProvider) {
    return new JobTemplatesViewModel_Factory(jobRepoProvider, orgRepoProvider);
  }

  public static JobTemplatesViewModel newInstance(IJobRepository jobRepo,
      IOrganizationRepository orgRepo) {
    return new JobTemplatesViewModel(jobRepo, orgRepo);
  }
}
