/*
 * Assisted factory type that creates GeofenceTriggerWorker from a context and worker parameters.
 */
package com.dalvedex.app.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface GeofenceTriggerWorker_AssistedFactory extends WorkerAssistedFactory<GeofenceTriggerWorker> {
}
