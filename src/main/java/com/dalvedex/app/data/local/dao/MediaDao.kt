/*
 * Keeps media rows attached to chat messages and tracks their upload state. Inserts replace rows
 * with the same key. uploadState is stored by name, so the 'UPLOADED' literal matches it.
 */
package com.dalvedex.app.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.dalvedex.app.data.local.entity.MediaEntity
import com.dalvedex.app.domain.model.enums.UploadState

import java.util.UUID

import kotlinx.coroutines.flow.Flow

@Dao
interface MediaDao {

    /**
     * REPLACE overwrites an existing row with the same key, including its uploadState.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(media: MediaEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(mediaList: List<MediaEntity>)

    @Update
    suspend fun update(media: MediaEntity)

    @Delete
    suspend fun delete(media: MediaEntity)

    /**
     * Changes only uploadState. The other columns keep their stored values.
     */
    @Query("UPDATE media SET uploadState = :state WHERE id = :mediaId")
    suspend fun updateUploadState(mediaId: UUID, state: UploadState)

    @Query("SELECT * FROM media WHERE id = :id")
    suspend fun getById(id: UUID): MediaEntity?

    @Query("SELECT * FROM media WHERE messageId = :messageId")
    fun observeByMessage(messageId: UUID): Flow<List<MediaEntity>>

    @Query("SELECT * FROM media WHERE messageId = :messageId")
    suspend fun getByMessage(messageId: UUID): List<MediaEntity>

    /**
     * Rows with a local file that has not been uploaded yet.
     */
    @Query("SELECT * FROM media WHERE localPath IS NOT NULL AND uploadState != 'UPLOADED'")
    suspend fun getLocalOnlyMedia(): List<MediaEntity>

    /**
     * Deletes only database rows for the message. Any file at localPath stays on disk.
     */
    @Query("DELETE FROM media WHERE messageId = :messageId")
    suspend fun deleteByMessage(messageId: UUID)
}
