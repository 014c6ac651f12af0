/*
 * Builds ProfitLossDetailViewModel instances for Dagger from a job repository provider and a chat
 * repository provider. The constructor and create only store the providers, so nothing is resolved
 * at construction; get resolves them and hands the results to newInstance, which calls the view
 * model constructor.
 */
package com.dalvedex.app.presentation.ui.profitloss;

import com.dalvedex.app.domain.repository.IChatRepository;
import com.dalvedex.app.domain.repository.IJobRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfitLossDetailViewModel_Factory implements Factory<ProfitLossDetailViewModel> {
  private final Provider<IJobRepository> jobRepoProvider;

  private final Provider<IChatRepository> chatRepoProvider;

  public ProfitLossDetailViewModel_Factory(Provider<IJobRepository> jobRepoProvider,
      Provider<IChatRepository> chatRepoProvider) {
    this.jobRepoProvider = jobRepoProvider;
    this.chatRepoProvider = chatRepoProvider;
  }

  @Override
  public ProfitLossDetailViewModel get() {
    // Each call asks both providers again, job repository first, then chat repository, matching
    // the constructor's parameter order.
    return newInstance(jobRepoProvider.get(), chatRepoProvider.get());
  }

  public static ProfitLossDetailViewModel_Factory create(
      Provider<IJobRepository> jobRepoProvider, Provider<IChatRepository> chatRepoProvider) {
    return new ProfitLossDetailViewModel_Factory(jobRepoProvider, chatRepoProvider);
  }

  public static ProfitLossDetailViewModel newInstance(IJobRepository jobRepo,
      IChatRepository chatRepo) {
    return new ProfitLossDetailViewModel(jobRepo, chatRepo);
  }
}
