/*
 * Sends a saved job to jobApiService, updating or creating according to isUpdate, and passes the
 * state's selected personnel to syncParticipantsToBackend only after a successful call.
 */
package com.dalvedex.app.presentation.viewmodel

import android.util.Log
import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.data.remote.JobCreateRemoteRequest
import com.dalvedex.app.domain.model.Job

/** Kaydedilen işi backend'e gönderir; başarılıysa katılımcıları senkronlar. */
private suspend fun JobCreateViewModel.pushJobToBackend(
    isUpdate: Boolean, jobToSave: Job,
    remoteRequest: JobCreateRemoteRequest, s: JobCreateUiState,
) {
    // An update addresses the existing job by its id as a string, while a create sends only the
    // request body.
    val remoteResult = if (isUpdate) {
        jobApiService.updateJob(jobToSave.id.toString(), remoteRequest)
    } else {
        jobApiService.createJob(remoteRequest)
    }
    // Only Success starts participant sync. Error logs its message and code as a warning,
    // NetworkError logs at debug level, and any other result does nothing.
    when (remoteResult) {
        is ApiResult.Success -> syncParticipantsToBackend(
            jobToSave.id.toString(),
            s.selectedPersonnelIds,
            s.selectedPersonnel,
            isUpdate,
        )
        is ApiResult.Error -> Log.w(
            "JobCreateVM",
            "Backend push hatasi: ${remoteResult.message} (code=${remoteResult.code})"
        )
        is ApiResult.NetworkError -> Log.d(
            "JobCreateVM",
            "Backend push network hatasi — offline-first, sync ile denenecek"
        )
        else -> Unit
    }
}
