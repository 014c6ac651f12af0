/*
 * Builds PersonnelStatsViewModel objects for dependency injection from four repository providers:
 * organization, job, user and chat. The constructor and create only store the providers and
 * resolve none of them. Each get() call resolves all four in field order and passes the results to
 * newInstance, which calls the view model constructor directly. Callers that already hold the four
 * repositories can use newInstance on its own, without a factory.
 */
package com.dalvedex.app.presentation.ui.stats;

import com.dalvedex.app.domain.repository.IChatRepository;
import com.dalvedex.app.domain.repository.IJobRepository;
import com.dalvedex.app.domain.repository.IOrganizationRepository;
import com.dalvedex.app.domain.repository.IUserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonnelStatsViewModel_Factory implements Factory<PersonnelStatsViewModel> {
  private final Provider<IOrganizationRepository> orgRepoProvider;

  private final Provider<IJobRepository> jobRepoProvider;

  private final Provider<IUserRepository> userRepoProvider;

  private final Provider<IChatRepository> chatRepoProvider;

  public PersonnelStatsViewModel_Factory(Provider<IOrganizationRepository> orgRepoProvider,
      Provider<IJobRepository> jobRepoProvider, Provider<IUserRepository> userRepoProvider,
      Provider<IChatRepository> chatRepoProvider) {
    this.orgRepoProvider = orgRepoProvider;
    this.jobRepoProvider = jobRepoProvider;
    this.userRepoProvider = userRepoProvider;
    this.chatRepoProvider = chatRepoProvider;
  }

  @Override
  public PersonnelStatsViewModel get() {
    // Each call resolves every provider again and constructs a new view model. Whether the
    // repositories are shared between calls depends on how those providers are scoped.
    return newInstance(orgRepoProvider.get(), jobRepoProvider.get(), userRepoProvider.get(), chatRepoProvider.get());
  }

  public static PersonnelStatsViewModel_Factory create(
      Provider<IOrganizationRepository> orgRepoProvider, Provider<IJobRepository> jobRepoProvider,
      Provider<IUserRepository> userRepoProvider, Provider<IChatRepository> chatRepoProvider) {
    // Matches the constructor but does no checking, so a null provider only fails when get()
    // dereferences it.
    return new PersonnelStatsViewModel_Factory(orgRepoProvider, jobRepoProvider, userRepoProvider, chatRepoProvider);
  }

  public static PersonnelStatsViewModel newInstance(IOrganizationRepository orgRepo,
      IJobRepository jobRepo, IUserRepository userRepo, IChatRepository chatRepo) {
    // The argument order must match the view model constructor's parameter order.
    return new PersonnelStatsViewModel(orgRepo, jobRepo, userRepo, chatRepo);
  }
}
