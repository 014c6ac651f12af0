/*
 * Registers DailySummaryWorker's assisted factory in a string-keyed map of worker factories, keyed
 * by the worker's fully qualified class name.
 */
package com.dalvedex.app.worker;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface DailySummaryWorker_HiltModule {
   @Binds
   @IntoMap
   @StringKey("com.dalvedex.app.worker.DailySummaryWorker")
   WorkerAssistedFactory<? extends ListenableWorker> bind(DailySummaryWorker_AssistedFactory factory);
}
