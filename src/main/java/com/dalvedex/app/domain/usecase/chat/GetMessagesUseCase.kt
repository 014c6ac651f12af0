/*
 * Exposes a job's chat messages as a Flow by delegating straight to the repository's
 * observeMessages, with no filtering or mapping.
 */
package com.dalvedex.app.domain.usecase.chat

import com.dalvedex.app.domain.model.ChatMessage
import com.dalvedex.app.domain.repository.IChatRepository
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetMessagesUseCase @Inject constructor(
    private val chatRepo: IChatRepository
) {
    operator fun invoke(jobId: UUID): Flow<List<ChatMessage>> =
        chatRepo.observeMessages(jobId)
}
