/*
 * Builds a JobCreateViewModel from eleven dependencies, each held behind its own Provider. These
 * include a saved-state handle, two use cases, three repositories, a Context, a token manager, two
 * API services and an action logger. The constructor or create() only records the providers. Every
 * get() resolves all eleven in constructor order and passes them to newInstance, which calls the
 * view model constructor. Nothing is cached, so each get() returns a new view model built from
 * whatever the providers return at that moment.
 */
package com.dalvedex.app.presentation.viewmodel;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.dalvedex.app.data.auth.TokenManager;
import com.dalvedex.app.data.remote.JobApiService;
import com.dalvedex.app.data.remote.UserApiService;
import com.dalvedex.app.domain.repository.IJobRepository;
import com.dalvedex.app.domain.repository.IOrganizationRepository;
import com.dalvedex.app.domain.repository.IUserRepository;
import com.dalvedex.app.domain.service.ActionLogger;
import com.dalvedex.app.domain.usecase.job.CheckScheduleConflictUseCase;
import com.dalvedex.app.domain.usecase.job.CreateJobUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JobCreateViewModel_Factory implements Factory<JobCreateViewModel> {
  /**
   * The SavedStateHandle is resolved like every other dependency, so each view model receives the
   * handle its provider returns when get() runs.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<CreateJobUseCase> createJobUseCaseProvider;

  private final Provider<CheckScheduleConflictUseCase> checkScheduleConflictUseCaseProvider;

  private final Provider<IUserRepository> userRepoProvider;

  private final Provider<IOrganizationRepository> orgRepoProvider;

  private final Provider<IJobRepository> jobRepoProvider;

  /**
   * This factory passes on whatever Context the provider returns and makes no check of which kind
   * it is.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<JobApiService> jobApiServiceProvider;

  private final Provider<UserApiService> userApiServiceProvider;

  private final Provider<ActionLogger> actionLoggerProvider;

  /**
   * The eleven parameters follow the JobCreateViewModel constructor's order; each has a distinct
   * type, so a misplaced argument fails to compile.
   */
  public JobCreateViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CreateJobUseCase> createJobUseCaseProvider,
      Provider<CheckScheduleConflictUseCase> checkScheduleConflictUseCaseProvider,
      Provider<IUserRepository> userRepoProvider, Provider<IOrganizationRepository> orgRepoProvider,
      Provider<IJobRepository> jobRepoProvider, Provider<Context> appContextProvider,
      Provider<TokenManager> tokenManagerProvider, Provider<JobApiService> jobApiServiceProvider,
      Provider<UserApiService> userApiServiceProvider, Provider<ActionLogger> actionLoggerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.createJobUseCaseProvider = createJobUseCaseProvider;
    this.checkScheduleConflictUseCaseProvider = checkScheduleConflictUseCaseProvider;
    this.userRepoProvider = userRepoProvider;
    this.orgRepoProvider = orgRepoProvider;
    this.jobRepoProvider = jobRepoProvider;
    this.appContextProvider = appContextProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.jobApiServiceProvider = jobApiServiceProvider;
    this.userApiServiceProvider = userApiServiceProvider;
    this.actionLoggerProvider = actionLoggerProvider;
  }

  @Override
  public JobCreateViewModel get() {
    // All eleven providers are asked in sequence before the constructor runs; if any provider
    // throws, the earlier values are discarded and no view model exists.
    return newInstance(savedStateHandleProvider.get(), createJobUseCaseProvider.get(), checkScheduleConflictUseCaseProvider.get(), userRepoProvider.get(), orgRepoProvider.get(), jobRepoProvider.get(), appContextProvider.get(), tokenManagerProvider.get(), jobApiServiceProvider.get(), userApiServiceProvider.get(), actionLoggerProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor and returns a new factory on every
   * call.
   */
  public static JobCreateViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CreateJobUseCase> createJobUseCaseProvider,
      Provider<CheckScheduleConflictUseCase> checkScheduleConflictUseCaseProvider,
      Provider<IUserRepository> userRepoProvider, Provider<IOrganizationRepository> orgRepoProvider,
      Provider<IJobRepository> jobRepoProvider, Provider<Context> appContextProvider,
      Provider<TokenManager> tokenManagerProvider, Provider<JobApiService> jobApiServiceProvider,
      Provider<UserApiService> userApiServiceProvider,
      Provider<ActionLogger> actionLoggerProvider) {
    return new JobCreateViewModel_Factory(savedStateHandleProvider, createJobUseCaseProvider, checkScheduleConflictUseCaseProvider, userRepoProvider, orgRepoProvider, jobRepoProvider, appContextProvider, tokenManagerProvider, jobApiServiceProvider, userApiServiceProvider, actionLoggerProvider);
  }

  /**
   * Builds the view model from values already in hand without touching any provider, keeping the
   * constructor's parameter order.
   */
  public static JobCreateViewModel newInstance(SavedStateHandle savedStateHandle,
      CreateJobUseCase createJobUseCase,
      CheckScheduleConflictUseCase checkScheduleConflictUseCase, IUserRepository userRepo,
      IOrganizationRepository orgRepo, IJobRepository jobRepo, Context appContext,
      TokenManager tokenManager, JobApiService jobApiService, UserApiService userApiService,
      ActionLogger actionLogger) {
    return new JobCreateViewModel(savedStateHandle, createJobUseCase, checkScheduleConflictUseCase, userRepo, orgRepo, jobRepo, appContext, tokenManager, jobApiService, userApiService, actionLogger);
  }
}
