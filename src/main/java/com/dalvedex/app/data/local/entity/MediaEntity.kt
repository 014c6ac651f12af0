/*
 * Defines the Room row for a media item tied to a message, holding its local file path,
 * dimensions, duration and upload state.
 */
package com.dalvedex.app.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dalvedex.app.domain.model.enums.MediaType
import com.dalvedex.app.domain.model.enums.UploadState
import java.util.UUID

/**
 * The NULL column default lets rows stored without an integrityHash read back as null.
 */
@Entity(tableName = "media")
data class MediaEntity(
    @PrimaryKey val id: UUID,
    val messageId: UUID,
    val type: MediaType,
    val localPath: String,
    val mimeType: String,
    val width: Int?,
    val height: Int?,
    val durationMs: Long?,
    val uploadState: UploadState,
    @ColumnInfo(defaultValue = "NULL") val integrityHash: String? = null
)
