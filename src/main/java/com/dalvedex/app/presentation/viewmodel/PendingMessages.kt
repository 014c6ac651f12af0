package com.dalvedex.app.presentation.viewmodel

import com.dalvedex.app.domain.model.ChatMessage

/**
 * Loads pending messages for every job, then keeps only this chat's job in memory. Messages with
 * media are left to UploadWorker, which posts them once their files are up.
 */
suspend fun ChatViewModel.pendingMessagesForJob(): List<ChatMessage> =
    chatRepo.getPendingMessages().filter { it.jobId == jobId && mediaRepo.getByMessage(it.id).isEmpty() }
