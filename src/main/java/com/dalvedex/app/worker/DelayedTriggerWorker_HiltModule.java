/*
 * Adds the delayed-trigger worker's assisted factory to a string-keyed map of
 * WorkerAssistedFactory bindings, keyed by the worker's fully qualified class name.
 */
package com.dalvedex.app.worker;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface DelayedTriggerWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.dalvedex.app.worker.DelayedTriggerWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(DelayedTriggerWorker_AssistedFactory factory);
}
