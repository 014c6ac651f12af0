package com.dalvedex.app.presentation.viewmodel

import com.dalvedex.app.domain.model.ChatMessage

/**
 * Loads pending messages for every job, then keeps only this chat's job in memory.
 */
suspend fun ChatViewModel.pendingMessagesForJob(): List<ChatMessage> =
    chatRepo.getPendingMessages().filter { it.jobId == jobId }
