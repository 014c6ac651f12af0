/*
 * Manages form templates with soft deletion. softDelete sets isActive = 0, which hides the
 * template from observeAll but not from the inactive-inclusive list or getById. deleteById removes
 * the row itself.
 */
package com.dalvedex.app.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

import com.dalvedex.app.data.local.entity.FormTemplateEntity

import java.util.UUID

import kotlinx.coroutines.flow.Flow

@Dao
interface FormTemplateDao {

    @Upsert
    suspend fun upsert(entity: FormTemplateEntity)

    /**
     * Only active templates are returned, newest first.
     */
    @Query("SELECT * FROM form_templates WHERE organizationId = :orgId AND isActive = 1 ORDER BY createdAt DESC")
    fun observeAll(orgId: UUID): Flow<List<FormTemplateEntity>>

    /**
     * Templates including inactive ones, active templates first.
     */
    @Query("SELECT * FROM form_templates WHERE organizationId = :orgId ORDER BY isActive DESC, createdAt DESC")
    fun observeAllIncludingInactive(orgId: UUID): Flow<List<FormTemplateEntity>>

    /**
     * Returns inactive (soft-deleted) templates too.
     */
    @Query("SELECT * FROM form_templates WHERE id = :id")
    suspend fun getById(id: UUID): FormTemplateEntity?

    @Query("UPDATE form_templates SET isActive = 0 WHERE id = :id")
    suspend fun softDelete(id: UUID)

    // Hard-delete
    @Query("DELETE FROM form_templates WHERE id = :id")
    suspend fun deleteById(id: UUID)
}
