/*
 * Converts both UUIDs to strings and returns the result of the job API's addParticipant call.
 */
package com.dalvedex.app.presentation.viewmodel

import java.util.UUID

internal suspend fun JobDetailViewModel.addParticipantRequest(id: UUID, finalId: UUID) =
        jobApiService.addParticipant(id.toString(), finalId.toString())
