/*
 * Adds the time-trigger scheduler worker's assisted factory to the string-keyed
 * WorkerAssistedFactory map, keyed by the worker's fully qualified class name.
 */
package com.dalvedex.app.worker;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface TimeTriggerSchedulerWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.dalvedex.app.worker.TimeTriggerSchedulerWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(TimeTriggerSchedulerWorker_AssistedFactory factory);
}
