/*
 * Storage contract for media tied to messages, with upload state tracking. getLocalOnlyMedia takes
 * no message, so it spans all of them. downloadAndSaveMedia fetches one item for a message and
 * reports its outcome as a Boolean.
 */
package com.dalvedex.app.domain.repository

import com.dalvedex.app.domain.model.Media
import com.dalvedex.app.domain.model.enums.MediaType
import com.dalvedex.app.domain.model.enums.UploadState
import java.util.UUID
import kotlinx.coroutines.flow.Flow

interface IMediaRepository {
    fun observeByMessage(messageId: UUID): Flow<List<Media>>
    suspend fun getByMessage(messageId: UUID): List<Media>
    suspend fun getById(id: UUID): Media?
    suspend fun save(media: Media)
    suspend fun saveAll(mediaList: List<Media>)
    suspend fun getLocalOnlyMedia(): List<Media>
    suspend fun updateUploadState(mediaId: UUID, state: UploadState)
    suspend fun delete(media: Media)
    suspend fun downloadAndSaveMedia(mediaId: UUID, messageId: UUID, mediaType: MediaType): Boolean
}
