/*
 * Builds TaskViewModel objects for Dagger from two providers, one per constructor argument. Each
 * get call reads both providers and passes their values through newInstance to the constructor, so
 * every call yields a new view model. The static create and newInstance methods let other code
 * build the factory or the view model directly.
 */
package com.dalvedex.app.presentation.viewmodel;

import com.dalvedex.app.data.remote.TaskApiService;
import com.dalvedex.app.domain.repository.ITaskRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskViewModel_Factory implements Factory<TaskViewModel> {
  private final Provider<ITaskRepository> taskRepoProvider;

  private final Provider<TaskApiService> taskApiServiceProvider;

  public TaskViewModel_Factory(Provider<ITaskRepository> taskRepoProvider,
      Provider<TaskApiService> taskApiServiceProvider) {
    this.taskRepoProvider = taskRepoProvider;
    this.taskApiServiceProvider = taskApiServiceProvider;
  }

  @Override
  public TaskViewModel get() {
    return newInstance(taskRepoProvider.get(), taskApiServiceProvider.get());
  }

  public static TaskViewModel_Factory create(Provider<ITaskRepository> taskRepoProvider,
      Provider<TaskApiService> taskApiServiceProvider) {
    return new TaskViewModel_Factory(taskRepoProvider, taskApiServiceProvider);
  }

  public static TaskViewModel newInstance(ITaskRepository taskRepo,
      TaskApiService taskApiService) {
    return new TaskViewModel(taskRepo, taskApiService);
  }
}
