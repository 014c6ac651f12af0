/*
 * Room table of holidays owned by an organization: deleting the organization row cascades to its
 * holidays, and organizationId and date are indexed for lookups by either.
 */
package com.dalvedex.app.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "public_holidays",
    foreignKeys = [
        ForeignKey(
            entity = OrganizationEntity::class,
            parentColumns = ["id"],
            childColumns = ["organizationId"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [Index("organizationId"), Index("date")],
)
/**
 * isRecurringYearly is false unless set, both in Kotlin and as the SQL column default.
 */
data class PublicHolidayEntity(
    @PrimaryKey val id: java.util.UUID,
    val organizationId: java.util.UUID,
    val name: String,
    val date: Long,
    @ColumnInfo(defaultValue = "0") val isRecurringYearly: Boolean = false
)
