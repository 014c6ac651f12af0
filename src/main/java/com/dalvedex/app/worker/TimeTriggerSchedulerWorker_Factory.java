/*
 * Builds TimeTriggerSchedulerWorker instances by joining the context and worker parameters passed
 * in for each worker with a trigger repository and trigger engine from two injected providers.
 * Callers obtain the factory through create, then call get for each worker. get reads the
 * providers and forwards everything to newInstance, the only place where the worker constructor is
 * invoked.
 */
package com.dalvedex.app.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.dalvedex.app.domain.repository.ITriggerRepository;
import com.dalvedex.app.domain.usecase.trigger.TriggerEngine;

import javax.inject.Provider;

public final class TimeTriggerSchedulerWorker_Factory {
  private final Provider<ITriggerRepository> triggerRepoProvider;

  private final Provider<TriggerEngine> triggerEngineProvider;

  public TimeTriggerSchedulerWorker_Factory(Provider<ITriggerRepository> triggerRepoProvider,
      Provider<TriggerEngine> triggerEngineProvider) {
    this.triggerRepoProvider = triggerRepoProvider;
    this.triggerEngineProvider = triggerEngineProvider;
  }

  /**
   * Reads both providers on every call, so whether successive workers share a repository or engine
   * depends on the providers' scope.
   */
  public TimeTriggerSchedulerWorker get(Context appContext, WorkerParameters workerParams) {
    return newInstance(appContext, workerParams, triggerRepoProvider.get(), triggerEngineProvider.get());
  }

  public static TimeTriggerSchedulerWorker_Factory create(
      Provider<ITriggerRepository> triggerRepoProvider,
      Provider<TriggerEngine> triggerEngineProvider) {
    return new TimeTriggerSchedulerWorker_Factory(triggerRepoProvider, triggerEngineProvider);
  }

  public static TimeTriggerSchedulerWorker newInstance(Context appContext,
      WorkerParameters workerParams, ITriggerRepository triggerRepo, TriggerEngine triggerEngine) {
    return new TimeTriggerSchedulerWorker(appContext, workerParams, triggerRepo, triggerEngine);
  }
}
