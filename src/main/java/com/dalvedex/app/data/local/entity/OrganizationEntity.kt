package com.dalvedex.app.data.local.entity

import java.util.UUID

/**
 * Every field after profitLossEnabled has a default, so an organization can be built from id,
 * name, timezone and profit-loss flag alone.
 */
data class OrganizationEntity(
    val id: UUID,
    val name: String,
    val timezone: String,
    val profitLossEnabled: Boolean,
    /** Job detail check-in grid visibility mask */
    val checkinDetailVisibility: Int = 3,
    /** Org custom fields schema JSON. Empty string = no custom fields defined. */
    val progressFieldsJson: String = "",
    /** Org job detail tabs JSON (ordered keys + hidden). Empty string = defaults. */
    val jobTabsJson: String = "",
    /** Local path to company logo file. Empty/null = no logo. */
    val companyLogoPath: String? = null
)
