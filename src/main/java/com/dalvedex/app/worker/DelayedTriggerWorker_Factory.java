/*
 * Builds DelayedTriggerWorker instances by joining the context and worker parameters passed in for
 * each worker with a trigger repository and trigger engine taken from two injected providers.
 * Callers obtain the factory through create, then call get once per worker. get reads the
 * providers and forwards everything to newInstance, which is the single place the worker
 * constructor is called.
 */
package com.dalvedex.app.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.dalvedex.app.domain.repository.ITriggerRepository;
import com.dalvedex.app.domain.usecase.trigger.TriggerEngine;

import javax.inject.Provider;

public final class DelayedTriggerWorker_Factory {
  private final Provider<ITriggerRepository> triggerRepoProvider;

  private final Provider<TriggerEngine> triggerEngineProvider;

  public DelayedTriggerWorker_Factory(Provider<ITriggerRepository> triggerRepoProvider,
      Provider<TriggerEngine> triggerEngineProvider) {
    this.triggerRepoProvider = triggerRepoProvider;
    this.triggerEngineProvider = triggerEngineProvider;
  }

  /**
   * Each call asks both providers again, so whether two workers share a repository or engine
   * depends on how those providers are scoped, not on this factory.
   */
  public DelayedTriggerWorker get(Context appContext, WorkerParameters workerParams) {
    return newInstance(appContext, workerParams, triggerRepoProvider.get(), triggerEngineProvider.get());
  }

  public static DelayedTriggerWorker_Factory create(
      Provider<ITriggerRepository> triggerRepoProvider,
      Provider<TriggerEngine> triggerEngineProvider) {
    return new DelayedTriggerWorker_Factory(triggerRepoProvider, triggerEngineProvider);
  }

  public static DelayedTriggerWorker newInstance(Context appContext,
      WorkerParameters workerParams, ITriggerRepository triggerRepo, TriggerEngine triggerEngine) {
    return new DelayedTriggerWorker(appContext, workerParams, triggerRepo, triggerEngine);
  }
}
