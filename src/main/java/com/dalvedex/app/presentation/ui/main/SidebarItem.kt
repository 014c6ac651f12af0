/*
 * Models every sidebar row as one sealed hierarchy, so an adapter can branch exhaustively over nav
 * links, group headers, account action rows, labels and the single Divider object. A parentGroupId
 * links a NavItem or ActionItem to the id of a GroupHeader.
 */
package com.dalvedex.app.presentation.ui.main

import androidx.annotation.DrawableRes

/** The rows of the sidebar; SidebarAdapter compares them with `==`, so each is a data class. */
sealed class SidebarItem {
    data class NavItem(
        val id: String,
        val title: String,
        @DrawableRes val iconRes: Int,
        val parentGroupId: String? = null,
        val badgeCount: Int = 0,
    ) : SidebarItem()

    data class GroupHeader(
        val id: String,
        val title: String,
        @DrawableRes val iconRes: Int,
        var isExpanded: Boolean = false,
    ) : SidebarItem()

    data class ActionItem(
        val id: String,
        val title: String,
        val initials: String,
        val roleLabel: String,
        val isActive: Boolean,
        val parentGroupId: String? = null,
    ) : SidebarItem()

    data class SectionLabel(val title: String) : SidebarItem()

    object Divider : SidebarItem()
}
