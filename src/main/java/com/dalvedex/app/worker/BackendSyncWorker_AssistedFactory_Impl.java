/*
 * Adapts BackendSyncWorker_Factory to the BackendSyncWorker_AssistedFactory interface. create
 * forwards the runtime Context and WorkerParameters to the delegate, which adds the injected
 * dependencies. Both static methods wrap a single new adapter in an InstanceFactory, so every get
 * on the returned provider yields that same adapter.
 */
package com.dalvedex.app.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class BackendSyncWorker_AssistedFactory_Impl implements BackendSyncWorker_AssistedFactory {
   private final BackendSyncWorker_Factory delegateFactory;

   BackendSyncWorker_AssistedFactory_Impl(BackendSyncWorker_Factory delegateFactory) {
      this.delegateFactory = delegateFactory;
   }

   @Override
   public BackendSyncWorker create(Context appContext, WorkerParameters workerParams) {
      return this.delegateFactory.get(appContext, workerParams);
   }

   public static Provider<BackendSyncWorker_AssistedFactory> create(
      BackendSyncWorker_Factory delegateFactory) {
      return InstanceFactory.create(new BackendSyncWorker_AssistedFactory_Impl(delegateFactory));
   }

   /**
    * Gives the same result as create, but typed as Dagger's internal Provider.
    */
   public static dagger.internal.Provider<BackendSyncWorker_AssistedFactory> createFactoryProvider(
      BackendSyncWorker_Factory delegateFactory) {
      return InstanceFactory.create(new BackendSyncWorker_AssistedFactory_Impl(delegateFactory));
   }
}
