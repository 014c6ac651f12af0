package com.dalvedex.app.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dalvedex.app.domain.model.enums.JobScheduleType
import com.dalvedex.app.domain.model.enums.JobStatus
import com.dalvedex.app.domain.model.enums.JobTimeMode
import java.time.Instant
import java.util.UUID

/**
 * Работа организации.
 */
@Entity(tableName = "jobs")
data class JobEntity(
    @PrimaryKey val id: UUID,
    val organizationId: UUID,
    val title: String,
    val description: String?,
    /** Вкладка, к которой относится работа. */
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
    /** Допуск при отметке прихода (минуты). */
    val checkInToleranceMinutes: Int = 30,
    // Время начала и окончания работы.
    val workStartTime: String? = null,
    val workEndTime: String? = null,
    // Запланированный объём работы и его единица измерения.
    val plannedTotal: Double = 0.0,
    val plannedUnit: String = "m\u00b2",
    /** Время последнего действия/сообщения. */
    val lastActivityAt: Instant? = null,
    val unreadCount: Int = 0,
    /** Является ли работа шаблоном. */
    val isTemplate: Boolean = false,
    val templateName: String? = null,
    @ColumnInfo(defaultValue = "NULL") val address: String? = null,
    /** Кто создал работу. */
    @ColumnInfo(defaultValue = "NULL") val createdByUserId: UUID? = null,
    /** Помечена ли работа как удалённая. */
    @ColumnInfo(defaultValue = "0") val deleted: Boolean = false,
    /** Текст последнего сообщения. */
    @ColumnInfo(defaultValue = "NULL") val lastMessageText: String? = null,
    /** Имя автора последнего сообщения. */
    @ColumnInfo(defaultValue = "NULL") val lastSenderName: String? = null,
)
