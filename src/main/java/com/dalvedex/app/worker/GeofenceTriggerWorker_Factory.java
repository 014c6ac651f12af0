/*
 * Builds GeofenceTriggerWorker instances by joining the context and worker parameters passed in
 * for each worker with a trigger repository and trigger engine taken from two injected providers.
 * Callers obtain the factory through create, then call get once per worker. get reads the
 * providers and hands everything to newInstance, the only place the worker constructor is called.
 */
package com.dalvedex.app.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.dalvedex.app.domain.repository.ITriggerRepository;
import com.dalvedex.app.domain.usecase.trigger.TriggerEngine;

import javax.inject.Provider;

public final class GeofenceTriggerWorker_Factory {
  private final Provider<ITriggerRepository> triggerRepoProvider;

  private final Provider<TriggerEngine> triggerEngineProvider;

  public GeofenceTriggerWorker_Factory(Provider<ITriggerRepository> triggerRepoProvider,
      Provider<TriggerEngine> triggerEngineProvider) {
    this.triggerRepoProvider = triggerRepoProvider;
    this.triggerEngineProvider = triggerEngineProvider;
  }

  /**
   * Asks both providers again on every call, so any sharing of repository or engine between
   * workers comes from the providers' scope.
   */
  public GeofenceTriggerWorker get(Context appContext, WorkerParameters workerParams) {
    return newInstance(appContext, workerParams, triggerRepoProvider.get(), triggerEngineProvider.get());
  }

  public static GeofenceTriggerWorker_Factory create(
      Provider<ITriggerRepository> triggerRepoProvider,
      Provider<TriggerEngine> triggerEngineProvider) {
    return new GeofenceTriggerWorker_Factory(triggerRepoProvider, triggerEngineProvider);
  }

  public static GeofenceTriggerWorker newInstance(Context appContext, WorkerParameters workerParams,
      ITriggerRepository triggerRepo, TriggerEngine triggerEngine) {
    return new GeofenceTriggerWorker(appContext, workerParams, triggerRepo, triggerEngine);
  }
}
