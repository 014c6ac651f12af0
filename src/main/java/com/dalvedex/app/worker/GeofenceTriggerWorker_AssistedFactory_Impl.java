/*
 * Implements the geofence worker's assisted factory by passing each create call to a
 * GeofenceTriggerWorker_Factory, which supplies the repository and engine. The two static methods
 * each wrap a new implementation in an InstanceFactory, so it can be injected as a provider that
 * always returns that same instance.
 */
package com.dalvedex.app.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class GeofenceTriggerWorker_AssistedFactory_Impl implements GeofenceTriggerWorker_AssistedFactory {
  private final GeofenceTriggerWorker_Factory delegateFactory;

  GeofenceTriggerWorker_AssistedFactory_Impl(GeofenceTriggerWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public GeofenceTriggerWorker create(Context appContext, WorkerParameters workerParams) {
    return delegateFactory.get(appContext, workerParams);
  }

  public static Provider<GeofenceTriggerWorker_AssistedFactory> create(
      GeofenceTriggerWorker_Factory delegateFactory) {
    return InstanceFactory.create(new GeofenceTriggerWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Does the same as create but returns Dagger's own Provider type; each call builds a separate
   * implementation.
   */
  public static dagger.internal.Provider<GeofenceTriggerWorker_AssistedFactory> createFactoryProvider(
      GeofenceTriggerWorker_Factory delegateFactory) {
    return InstanceFactory.create(new GeofenceTriggerWorker_AssistedFactory_Impl(delegateFactory));
  }
}
