package com.dalvedex.app.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * Every field after profitLossEnabled has a default, so an organization can be built from id,
 * name, timezone and profit-loss flag alone.
 */
@Entity(tableName = "organizations")
data class OrganizationEntity(
    @PrimaryKey val id: UUID,
    val name: String,
    val timezone: String,
    val profitLossEnabled: Boolean,
    /** Job detail check-in grid visibility mask */
    val checkinDetailVisibility: Int = 3,
    /** Org custom fields schema JSON. Empty string = no custom fields defined. */
    val progressFieldsJson: String = "",
    /** Org job detail tabs JSON (ordered keys + hidden). Empty string = defaults. */
    @ColumnInfo(defaultValue = "''") val jobTabsJson: String = "",
    /** Local path to company logo file. Empty/null = no logo. */
    @ColumnInfo(defaultValue = "NULL") val companyLogoPath: String? = null
)
