/*
 * Describes a serializable job tab by id and label, which is active unless set otherwise.
 */
package com.dalvedex.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class JobTabDef(
    val id: String,
    val displayName: String,
    val isActive: Boolean = true
)
