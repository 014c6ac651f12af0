/*
 * Supplies SectoralMockSeeder instances for Dagger from four providers, for the organization,
 * user, job and form repositories. get asks each provider in that order and passes the results to
 * newInstance, which calls the seeder constructor. The static create method does the same as the
 * constructor.
 */
package com.dalvedex.app.data.seeder;

import com.dalvedex.app.domain.repository.IFormRepository;
import com.dalvedex.app.domain.repository.IJobRepository;
import com.dalvedex.app.domain.repository.IOrganizationRepository;
import com.dalvedex.app.domain.repository.IUserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SectoralMockSeeder_Factory implements Factory<SectoralMockSeeder> {
  private final Provider<IOrganizationRepository> orgRepoProvider;

  private final Provider<IUserRepository> userRepoProvider;

  private final Provider<IJobRepository> jobRepoProvider;

  private final Provider<IFormRepository> formRepoProvider;

  public SectoralMockSeeder_Factory(Provider<IOrganizationRepository> orgRepoProvider,
      Provider<IUserRepository> userRepoProvider, Provider<IJobRepository> jobRepoProvider,
      Provider<IFormRepository> formRepoProvider) {
    this.orgRepoProvider = orgRepoProvider;
    this.userRepoProvider = userRepoProvider;
    this.jobRepoProvider = jobRepoProvider;
    this.formRepoProvider = formRepoProvider;
  }

  @Override
  public SectoralMockSeeder get() {
    // Resolves all four providers again on each call, so every seeder receives whatever the
    // bindings yield at that moment.
    return newInstance(orgRepoProvider.get(), userRepoProvider.get(), jobRepoProvider.get(), formRepoProvider.get());
  }

  public static SectoralMockSeeder_Factory create(
      Provider<IOrganizationRepository> orgRepoProvider,
      Provider<IUserRepository> userRepoProvider, Provider<IJobRepository> jobRepoProvider,
      Provider<IFormRepository> formRepoProvider) {
    return new SectoralMockSeeder_Factory(orgRepoProvider, userRepoProvider, jobRepoProvider, formRepoProvider);
  }

  /**
   * Direct path for callers that already hold repositories; the argument order must match the
   * seeder constructor's parameters.
   */
  public static SectoralMockSeeder newInstance(IOrganizationRepository orgRepo,
      IUserRepository userRepo, IJobRepository jobRepo, IFormRepository formRepo) {
    return new SectoralMockSeeder(orgRepo, userRepo, jobRepo, formRepo);
  }
}
