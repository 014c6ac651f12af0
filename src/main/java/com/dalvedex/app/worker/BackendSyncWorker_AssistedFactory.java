/*
 * Marks the Dagger assisted-factory type that Hilt uses to build BackendSyncWorker instances.
 */
package com.dalvedex.app.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface BackendSyncWorker_AssistedFactory extends WorkerAssistedFactory<BackendSyncWorker> {
}
