/*
 * Marks the Dagger assisted-factory type that Hilt uses to build DelayedTriggerWorker instances.
 */
package com.dalvedex.app.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface DelayedTriggerWorker_AssistedFactory extends WorkerAssistedFactory<DelayedTriggerWorker> {
}
