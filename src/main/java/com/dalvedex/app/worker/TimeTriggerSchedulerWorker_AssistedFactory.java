/*
 * Assisted factory type that creates TimeTriggerSchedulerWorker from a context and worker
 * parameters.
 */
package com.dalvedex.app.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface TimeTriggerSchedulerWorker_AssistedFactory extends WorkerAssistedFactory<TimeTriggerSchedulerWorker> {
}
