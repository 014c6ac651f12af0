/*
 * Single injected instance that relays JobEvent values to every current collector of events.
 */
package com.dalvedex.app.data.remote

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

@Singleton
class JobEventBus @Inject constructor() {
    /**
     * There is no replay, so late collectors miss earlier events, and ten extra buffer slots let
     * emit return without waiting for slow collectors.
     */
    private val _events = MutableSharedFlow<JobEvent>(extraBufferCapacity = 10)
    val events: SharedFlow<JobEvent> = _events

    suspend fun emit(event: JobEvent) {
        _events.emit(event)
    }
}
