/*
 * Builds ProfitLossListViewModel instances for Dagger from four providers: job, chat and
 * organization repositories plus a TokenManager. The constructor and create only store the
 * providers; get resolves all four and passes them to newInstance, which calls the view model
 * constructor with them in the same order.
 */
package com.dalvedex.app.presentation.ui.profitloss;

import com.dalvedex.app.data.auth.TokenManager;
import com.dalvedex.app.domain.repository.IChatRepository;
import com.dalvedex.app.domain.repository.IJobRepository;
import com.dalvedex.app.domain.repository.IOrganizationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfitLossListViewModel_Factory implements Factory<ProfitLossListViewModel> {
  private final Provider<IJobRepository> jobRepoProvider;

  private final Provider<IChatRepository> chatRepoProvider;

  private final Provider<IOrganizationRepository> orgRepoProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  public ProfitLossListViewModel_Factory(Provider<IJobRepository> jobRepoProvider,
      Provider<IChatRepository> chatRepoProvider, Provider<IOrganizationRepository> orgRepoProvider,
      Provider<TokenManager> tokenManagerProvider) {
    this.jobRepoProvider = jobRepoProvider;
    this.chatRepoProvider = chatRepoProvider;
    this.orgRepoProvider = orgRepoProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public ProfitLossListViewModel get() {
    // Every call resolves each provider again, in job, chat, organization, then token manager
    // order, so an exception thrown by any provider stops construction and propagates out of get.
    return newInstance(jobRepoProvider.get(), chatRepoProvider.get(), orgRepoProvider.get(), tokenManagerProvider.get());
  }

  public static ProfitLossListViewModel_Factory create(Provider<IJobRepository> jobRepoProvider,
      Provider<IChatRepository> chatRepoProvider, Provider<IOrganizationRepository> orgRepoProvider,
      Provider<TokenManager> tokenManagerProvider) {
    return new ProfitLossListViewModel_Factory(jobRepoProvider, chatRepoProvider, orgRepoProvider, tokenManagerProvider);
  }

  /**
   * Builds the view model directly from dependencies that are already resolved, with no providers
   * involved.
   */
  public static ProfitLossListViewModel newInstance(IJobRepository jobRepo, IChatRepository chatRepo,
      IOrganizationRepository orgRepo, TokenManager tokenManager) {
    return new ProfitLossListViewModel(jobRepo, chatRepo, orgRepo, tokenManager);
  }
}
