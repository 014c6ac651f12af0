/*
 * Immutable user record tied to an organization, with initials derived from the display name each
 * time they are read.
 */
package com.dalvedex.app.domain.model

import com.dalvedex.app.domain.model.enums.UserRole
import java.util.UUID

data class User(
    val id:                UUID,
    val organizationId:    UUID,
    val role:              UserRole,
    val displayName:       String,
    val phone:             String,
    val email:             String = "",
    val isActive:          Boolean = true,
    val profilePhotoUrl:   String? = null,
    val fcmToken:          String? = null,
) {
    /**
     * Takes the first letter of up to two non-blank words split on single spaces, uppercased. For
     * example, "ali veli kaya" gives "AV", and a blank name gives an empty string.
     */
    val initials: String
        get() = displayName.split(" ")
            .filter { it.isNotBlank() }
            .take(2)
            .joinToString("") { it.first().uppercaseChar().toString() }
}
