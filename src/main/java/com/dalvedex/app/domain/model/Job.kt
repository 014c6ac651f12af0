/*
 * Holds a job's schedule, location, planned quantity and template data as an immutable value, and
 * derives flags, day counts, daily targets, check-in status and a schedule label from those fields
 * in getters. dailyTarget builds on totalDays, and checkInStatus uses parseTimeToMinutes on
 * workStartTime.
 */
package com.dalvedex.app.domain.model

import com.dalvedex.app.domain.model.enums.JobScheduleType
import com.dalvedex.app.domain.model.enums.JobStatus
import com.dalvedex.app.domain.model.enums.JobTimeMode
import java.time.Instant
import java.util.UUID

// Domain model — NO Android/Supabase imports.
data class Job(
    val id: UUID,
    val organizationId: UUID,
    val title: String,
    val description: String?,
    val tab: String,
    val timeMode: JobTimeMode,
    val startAt: Instant?,
    val endAt: Instant?,
    val scheduleType: JobScheduleType,
    val scheduleEvery: Int?,
    val locationEnabled: Boolean,
    val lat: Double?,
    val lng: Double?,
    val radiusMeters: Int?,
    val status: JobStatus,
    val createdAt: Instant,
    val checkInToleranceMinutes: Int = 30,
    // "HH:mm" formatında — null ise giriş durumu hesaplanmaz
    val workStartTime: String? = null,
    val workEndTime: String? = null,
    // Org/Job planlı toplam miktar (örn: 5000 m²)
    val plannedTotal: Double = 0.0,
    val plannedUnit: String = "m²",
    val lastActivityAt: Instant? = null,
    val unreadCount: Int = 0,
    // Şablon alanları
    val isTemplate: Boolean = false,
    val templateName: String? = null,
    val address: String? = null,
    val createdByUserId: UUID? = null,
    val deleted: Boolean = false,
    val lastMessageText: String? = null,
    val lastSenderName: String? = null,
) {
    val isScheduled: Boolean get() = scheduleType != JobScheduleType.NONE
    val isTimeboxed: Boolean get() = timeMode == JobTimeMode.TIMEBOXED
    /**
     * Enabling location is not enough: lat, lng and radiusMeters must all be non-null.
     */
    val hasValidLocation: Boolean get() = locationEnabled && lat != null && lng != null && radiusMeters != null

    /** İşin toplam gün sayısı */
    val totalDays: Int get() {
        // If either bound is missing, the job counts as 30 days.
        if (startAt == null || endAt == null) return 30
        // Integer division truncates to whole days, so a 36-hour span gives 1.
        val diff = (endAt.toEpochMilli() - startAt.toEpochMilli()) / 86400000L
        // Same-day or reversed ranges are raised to 1, so totalDays is never below 1.
        return diff.toInt().coerceAtLeast(1)
    }

    /** Günlük hedef miktar (toplam / gün) */
    val dailyTarget: Double get() {
        val days = totalDays
        // Since totalDays is at least 1, the else branch cannot run; 5000 over 10 days gives 500.
        return if (days > 0) plannedTotal / days else 0.0
    }

    /**
     * nowMinutes counts minutes since midnight; with "08:00" and 30 minutes tolerance, up to 510
     * is ON_TIME and 511 is LATE.
     */
    fun checkInStatus(nowMinutes: Int): CheckInTimeStatus? {
        val workStart = workStartTime ?: return null
        val wsMinutes = parseTimeToMinutes(workStart)
        return if (nowMinutes <= wsMinutes + checkInToleranceMinutes)
            CheckInTimeStatus.ON_TIME else CheckInTimeStatus.LATE
    }

    /**
     * Missing or non-numeric parts count as 0, so "9" gives 540 and "ab:cd" gives 0.
     */
    private fun parseTimeToMinutes(time: String): Int {
        val parts = time.split(":")
        val h = parts.getOrNull(0)?.toIntOrNull() ?: 0
        val m = parts.getOrNull(1)?.toIntOrNull() ?: 0
        return h * 60 + m
    }

    /**
     * A null scheduleEvery is shown as 1.
     */
    val scheduleLabel: String? get() = when (scheduleType) {
        JobScheduleType.NONE -> null
        JobScheduleType.HOURLY -> "Her ${scheduleEvery ?: 1} saatte bir"
        JobScheduleType.DAILY -> "Her ${scheduleEvery ?: 1} günde bir"
    }
}
