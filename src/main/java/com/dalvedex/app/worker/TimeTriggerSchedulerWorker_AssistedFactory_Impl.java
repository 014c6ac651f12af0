/*
 * Implements the scheduler worker's assisted factory by passing each create call to a
 * TimeTriggerSchedulerWorker_Factory, which adds the trigger repository and engine. Both static
 * methods wrap a new implementation in an InstanceFactory, so it can be injected as a provider
 * that keeps returning that one instance.
 */
package com.dalvedex.app.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class TimeTriggerSchedulerWorker_AssistedFactory_Impl implements TimeTriggerSchedulerWorker_AssistedFactory {
  private final TimeTriggerSchedulerWorker_Factory delegateFactory;

  TimeTriggerSchedulerWorker_AssistedFactory_Impl(
      TimeTriggerSchedulerWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public TimeTriggerSchedulerWorker create(Context appContext, WorkerParameters workerParams) {
    return delegateFactory.get(appContext, workerParams);
  }

  public static Provider<TimeTriggerSchedulerWorker_AssistedFactory> create(
      TimeTriggerSchedulerWorker_Factory delegateFactory) {
    return InstanceFactory.create(new TimeTriggerSchedulerWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Does the same as create but returns Dagger's own Provider type; every call builds its own
   * separate implementation.
   */
  public static dagger.internal.Provider<TimeTriggerSchedulerWorker_AssistedFactory> createFactoryProvider(
      TimeTriggerSchedulerWorker_Factory delegateFactory) {
    return InstanceFactory.create(new TimeTriggerSchedulerWorker_AssistedFactory_Impl(delegateFactory));
  }
}
