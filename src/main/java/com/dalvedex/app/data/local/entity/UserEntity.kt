/*
 * Defines the Room table of users, each with an organization, a role, contact details and an
 * active flag.
 */
package com.dalvedex.app.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dalvedex.app.domain.model.enums.UserRole
import java.util.UUID

/**
 * Unlike triggers, organizationId here has no foreign key, so no cascade applies; the SQL column
 * defaults match the Kotlin defaults.
 */
@Entity(tableName = "users")
data class UserEntity(
    @PrimaryKey val id: UUID,
    val organizationId: UUID,
    val role: UserRole,
    val displayName: String,
    val phone: String,
    @ColumnInfo(defaultValue = "''") val email: String = "",
    @ColumnInfo(defaultValue = "1") val isActive: Boolean = true,
    @ColumnInfo(defaultValue = "NULL") val profilePhotoUrl: String? = null,
    @ColumnInfo(defaultValue = "NULL") val fcmToken: String? = null,            // Firebase Cloud Messaging token for push
)
