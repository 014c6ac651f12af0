/*
 * Adapts DelayedTriggerWorker_Factory to the DelayedTriggerWorker_AssistedFactory interface.
 * create forwards the runtime Context and WorkerParameters to the delegate, which adds the
 * injected dependencies. Both static methods wrap a single new adapter in an InstanceFactory, so
 * the returned provider hands out that one adapter on every get.
 */
package com.dalvedex.app.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class DelayedTriggerWorker_AssistedFactory_Impl implements DelayedTriggerWorker_AssistedFactory {
   private final DelayedTriggerWorker_Factory delegateFactory;

   DelayedTriggerWorker_AssistedFactory_Impl(DelayedTriggerWorker_Factory delegateFactory) {
      this.delegateFactory = delegateFactory;
   }

   @Override
   public DelayedTriggerWorker create(Context appContext, WorkerParameters workerParams) {
      return this.delegateFactory.get(appContext, workerParams);
   }

   public static Provider<DelayedTriggerWorker_AssistedFactory> create(
      DelayedTriggerWorker_Factory delegateFactory) {
      return InstanceFactory.create(new DelayedTriggerWorker_AssistedFactory_Impl(delegateFactory));
   }

   /**
    * Gives the same result as create, but typed as Dagger's internal Provider.
    */
   public static dagger.internal.Provider<DelayedTriggerWorker_AssistedFactory> createFactoryProvider(
      DelayedTriggerWorker_Factory delegateFactory) {
      return InstanceFactory.create(new DelayedTriggerWorker_AssistedFactory_Impl(delegateFactory));
   }
}
