package com.dalvedex.app.data.local.entity

import com.dalvedex.app.domain.model.enums.UserRole
import java.util.UUID

/**
 * New users default to active. email is never null, but profilePhotoUrl and fcmToken may be.
 */
data class UserEntity(
    val id: UUID,
    val organizationId: UUID,
    val role: UserRole,
    val displayName: String,
    val phone: String,
    val email: String = "",
    val isActive: Boolean = true,
    val profilePhotoUrl: String? = null,
    val fcmToken: String? = null,            // Firebase Cloud Messaging token for push
)
