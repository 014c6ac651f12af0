/*
 * Builds TaskDetailViewModel instances from eight providers: the task, user, job and trigger
 * repositories, the task API service, TokenManager, ActionLogger and a SavedStateHandle. The
 * constructor and create() only store these providers, so nothing is resolved until get(). On each
 * get() every provider is read once, in field order, and the eight values go through newInstance()
 * to the view model constructor in that same order.
 */
package com.dalvedex.app.presentation.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.dalvedex.app.data.auth.TokenManager;
import com.dalvedex.app.data.remote.TaskApiService;
import com.dalvedex.app.domain.repository.IJobRepository;
import com.dalvedex.app.domain.repository.ITaskRepository;
import com.dalvedex.app.domain.repository.ITriggerRepository;
import com.dalvedex.app.domain.repository.IUserRepository;
import com.dalvedex.app.domain.service.ActionLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskDetailViewModel_Factory implements Factory<TaskDetailViewModel> {
  private final Provider<ITaskRepository> taskRepoProvider;

  private final Provider<IUserRepository> userRepoProvider;

  private final Provider<IJobRepository> jobRepoProvider;

  private final Provider<ITriggerRepository> triggerRepoProvider;

  private final Provider<TaskApiService> taskApiServiceProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<ActionLogger> actionLoggerProvider;

  /**
   * Supplies the last constructor argument, and the view model receives whichever handle this
   * provider yields at build time.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public TaskDetailViewModel_Factory(Provider<ITaskRepository> taskRepoProvider,
      Provider<IUserRepository> userRepoProvider, Provider<IJobRepository> jobRepoProvider,
      Provider<ITriggerRepository> triggerRepoProvider,
      Provider<TaskApiService> taskApiServiceProvider, Provider<TokenManager> tokenManagerProvider,
      Provider<ActionLogger> actionLoggerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.taskRepoProvider = taskRepoProvider;
    this.userRepoProvider = userRepoProvider;
    this.jobRepoProvider = jobRepoProvider;
    this.triggerRepoProvider = triggerRepoProvider;
    this.taskApiServiceProvider = taskApiServiceProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.actionLoggerProvider = actionLoggerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public TaskDetailViewModel get() {
    // Makes eight provider reads per call, evaluated left to right, and yields a new view model
    // each time. Reuse of any dependency depends on that provider's scope. If any provider throws,
    // the exception propagates and no view model is built.
    return newInstance(taskRepoProvider.get(), userRepoProvider.get(), jobRepoProvider.get(), triggerRepoProvider.get(), taskApiServiceProvider.get(), tokenManagerProvider.get(), actionLoggerProvider.get(), savedStateHandleProvider.get());
  }

  public static TaskDetailViewModel_Factory create(Provider<ITaskRepository> taskRepoProvider,
      Provider<IUserRepository> userRepoProvider, Provider<IJobRepository> jobRepoProvider,
      Provider<ITriggerRepository> triggerRepoProvider,
      Provider<TaskApiService> taskApiServiceProvider, Provider<TokenManager> tokenManagerProvider,
      Provider<ActionLogger> actionLoggerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new TaskDetailViewModel_Factory(taskRepoProvider, userRepoProvider, jobRepoProvider, triggerRepoProvider, taskApiServiceProvider, tokenManagerProvider, actionLoggerProvider, savedStateHandleProvider);
  }

  /**
   * Static, so callers with concrete values can build the view model without providers. Keep its
   * parameter list aligned with the TaskDetailViewModel constructor, since every argument is
   * passed straight through in this order.
   */
  public static TaskDetailViewModel newInstance(ITaskRepository taskRepo, IUserRepository userRepo,
      IJobRepository jobRepo, ITriggerRepository triggerRepo, TaskApiService taskApiService,
      TokenManager tokenManager, ActionLogger actionLogger, SavedStateHandle savedStateHandle) {
    return new TaskDetailViewModel(taskRepo, userRepo, jobRepo, triggerRepo, taskApiService, tokenManager, actionLogger, savedStateHandle);
  }
}
