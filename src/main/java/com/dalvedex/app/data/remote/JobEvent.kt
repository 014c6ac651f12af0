/*
 * Sealed job notifications, each identifying only the affected job by UUID.
 */
package com.dalvedex.app.data.remote

import java.util.UUID

sealed class JobEvent {
    data class JobUpdated(val jobId: UUID)    : JobEvent()
    data class ParticipantChanged(val jobId: UUID) : JobEvent()
}
