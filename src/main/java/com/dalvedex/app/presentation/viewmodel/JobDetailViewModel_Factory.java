/*
 * Builds a JobDetailViewModel from eight dependencies, each behind its own Provider. These are a
 * saved-state handle, four repositories and three API services. The providers are stored when the
 * factory is made. Each get() resolves all eight in constructor order and passes them to
 * newInstance. No view model is cached, so every call returns a new one holding whatever the
 * providers returned.
 */
package com.dalvedex.app.presentation.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.dalvedex.app.data.remote.ChatApiService;
import com.dalvedex.app.data.remote.JobApiService;
import com.dalvedex.app.data.remote.UserApiService;
import com.dalvedex.app.domain.repository.IChatRepository;
import com.dalvedex.app.domain.repository.IJobRepository;
import com.dalvedex.app.domain.repository.IOrganizationRepository;
import com.dalvedex.app.domain.repository.IUserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JobDetailViewModel_Factory implements Factory<JobDetailViewModel> {
  /**
   * The handle is resolved on each get() like every other dependency, so the view model holds the
   * one its provider returns at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<IJobRepository> jobRepoProvider;

  private final Provider<IUserRepository> userRepoProvider;

  private final Provider<IOrganizationRepository> orgRepoProvider;

  private final Provider<IChatRepository> chatRepoProvider;

  private final Provider<JobApiService> jobApiServiceProvider;

  private final Provider<ChatApiService> chatApiServiceProvider;

  private final Provider<UserApiService> userApiServiceProvider;

  /**
   * Parameter order mirrors the JobDetailViewModel constructor, and create() forwards to this
   * constructor unchanged.
   */
  public JobDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<IJobRepository> jobRepoProvider, Provider<IUserRepository> userRepoProvider,
      Provider<IOrganizationRepository> orgRepoProvider, Provider<IChatRepository> chatRepoProvider,
      Provider<JobApiService> jobApiServiceProvider, Provider<ChatApiService> chatApiServiceProvider,
      Provider<UserApiService> userApiServiceProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.jobRepoProvider = jobRepoProvider;
    this.userRepoProvider = userRepoProvider;
    this.orgRepoProvider = orgRepoProvider;
    this.chatRepoProvider = chatRepoProvider;
    this.jobApiServiceProvider = jobApiServiceProvider;
    this.chatApiServiceProvider = chatApiServiceProvider;
    this.userApiServiceProvider = userApiServiceProvider;
  }

  @Override
  public JobDetailViewModel get() {
    // Resolves the providers left to right; an exception from any of them stops the call before
    // the constructor runs.
    return newInstance(savedStateHandleProvider.get(), jobRepoProvider.get(), userRepoProvider.get(), orgRepoProvider.get(), chatRepoProvider.get(), jobApiServiceProvider.get(), chatApiServiceProvider.get(), userApiServiceProvider.get());
  }

  public static JobDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<IJobRepository> jobRepoProvider, Provider<IUserRepository> userRepoProvider,
      Provider<IOrganizationRepository> orgRepoProvider, Provider<IChatRepository> chatRepoProvider,
      Provider<JobApiService> jobApiServiceProvider,
      Provider<ChatApiService> chatApiServiceProvider,
      Provider<UserApiService> userApiServiceProvider) {
    return new JobDetailViewModel_Factory(savedStateHandleProvider, jobRepoProvider, userRepoProvider, orgRepoProvider, chatRepoProvider, jobApiServiceProvider, chatApiServiceProvider, userApiServiceProvider);
  }

  /**
   * Builds the view model from values already resolved and skips the providers; arguments must
   * follow the constructor's order.
   */
  public static JobDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      IJobRepository jobRepo, IUserRepository userRepo, IOrganizationRepository orgRepo,
      IChatRepository chatRepo, JobApiService jobApiService, ChatApiService chatApiService,
      UserApiService userApiService) {
    return new JobDetailViewModel(savedStateHandle, jobRepo, userRepo, orgRepo, chatRepo, jobApiService, chatApiService, userApiService);
  }
}
