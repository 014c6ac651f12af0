/*
 * Role sets for guide content, visible from Java as GuideConfigKt: every UserRole, owner and
 * manager, or owner alone.
 */
@file:JvmName("GuideConfigKt")

package com.dalvedex.app.presentation.ui.guide

import com.dalvedex.app.domain.model.enums.UserRole

val ALL_ROLES = UserRole.entries.toSet()

val MANAGEMENT = setOf(UserRole.OWNER, UserRole.MANAGER)

val OWNER_ONLY = setOf(UserRole.OWNER)
