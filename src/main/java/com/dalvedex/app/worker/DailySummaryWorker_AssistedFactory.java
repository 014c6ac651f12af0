/*
 * Marks the Dagger assisted-factory type that Hilt uses to build DailySummaryWorker instances.
 */
package com.dalvedex.app.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface DailySummaryWorker_AssistedFactory extends WorkerAssistedFactory<DailySummaryWorker> {
}
