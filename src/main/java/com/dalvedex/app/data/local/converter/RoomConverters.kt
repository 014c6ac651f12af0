/*
 * Maps the app's column types to values SQLite can store: UUIDs become strings, Instants become
 * epoch-millisecond longs, and each domain enum becomes its constant name. Room calls the "from"
 * function when it binds an entity field or a DAO query parameter, and the matching "to" function
 * when it reads a row back. The same mapping therefore applies to enum-typed query arguments, such
 * as JobDao.updateStatus or FormSubmissionDao.updateStatus. The UUID and Instant pairs accept and
 * return null. The enum pairs take non-null values only.
 */
package com.dalvedex.app.data.local.converter

import androidx.room.TypeConverter

import com.dalvedex.app.domain.model.enums.CalendarType
import com.dalvedex.app.domain.model.enums.DeliveryState
import com.dalvedex.app.domain.model.enums.EventStatus
import com.dalvedex.app.domain.model.enums.FormStatus
import com.dalvedex.app.domain.model.enums.JobScheduleType
import com.dalvedex.app.domain.model.enums.JobStatus
import com.dalvedex.app.domain.model.enums.JobTimeMode
import com.dalvedex.app.domain.model.enums.LeaveStatus
import com.dalvedex.app.domain.model.enums.LeaveType
import com.dalvedex.app.domain.model.enums.MediaType
import com.dalvedex.app.domain.model.enums.MessageType
import com.dalvedex.app.domain.model.enums.NotificationType
import com.dalvedex.app.domain.model.enums.RoleInJob
import com.dalvedex.app.domain.model.enums.TaskStatus
import com.dalvedex.app.domain.model.enums.TriggerStatus
import com.dalvedex.app.domain.model.enums.TriggerType
import com.dalvedex.app.domain.model.enums.UploadState
import com.dalvedex.app.domain.model.enums.UserRole

import java.time.Instant
import java.util.UUID

/**
 * Room type converters for UUID <-> String, Instant <-> Long and enums <-> their names.
 */
class RoomConverters {

    // UUID <-> String
    @TypeConverter
    fun fromUUID(value: UUID?): String? = value?.toString()

    /**
     * A null column stays null. A non-null string that is not in canonical UUID form makes
     * UUID.fromString throw IllegalArgumentException, which surfaces while Room reads the row.
     */
    @TypeConverter
    fun toUUID(value: String?): UUID? = value?.let { UUID.fromString(it) }

    // Instant <-> Long (epoch millis)
    @TypeConverter
    fun fromInstant(value: Instant?): Long? = value?.toEpochMilli()

    /**
     * Precision below a millisecond is dropped on write. An Instant of 1 s plus 1,500,000 ns is
     * stored as 1001 and read back as exactly 1.001 s after the epoch, so compare Instants only
     * after they have been through this round trip.
     */
    @TypeConverter
    fun toInstant(value: Long?): Instant? = value?.let { Instant.ofEpochMilli(it) }

    // UserRole
    @TypeConverter
    fun fromUserRole(value: UserRole): String = value.name

    /**
     * Enums are stored by name, not ordinal, so reordering constants is harmless. Renaming or
     * removing one makes valueOf throw IllegalArgumentException on rows holding the old name. Raw
     * SQL literals such as 'PROGRESS', 'SEEN' and 'ACTIVE' in the DAOs rely on this name storage.
     */
    @TypeConverter
    fun toUserRole(value: String): UserRole = UserRole.valueOf(value)

    // JobTimeMode
    @TypeConverter
    fun fromJobTimeMode(value: JobTimeMode): String = value.name

    /**
     * valueOf is case-sensitive, so a row holding a lowercase form of a constant name would throw
     * instead of mapping.
     */
    @TypeConverter
    fun toJobTimeMode(value: String): JobTimeMode = JobTimeMode.valueOf(value)

    // JobScheduleType
    @TypeConverter
    fun fromJobScheduleType(value: JobScheduleType): String = value.name

    /**
     * Same name lookup as the other enum readers. The stored text must equal a constant name
     * exactly.
     */
    @TypeConverter
    fun toJobScheduleType(value: String): JobScheduleType = JobScheduleType.valueOf(value)

    // JobStatus
    @TypeConverter
    fun fromJobStatus(value: JobStatus): String = value.name

    /**
     * The 'DELETED' literal in JobDao filters is compared against the name this pair stores.
     */
    @TypeConverter
    fun toJobStatus(value: String): JobStatus = JobStatus.valueOf(value)

    // RoleInJob
    @TypeConverter
    fun fromRoleInJob(value: RoleInJob): String = value.name

    /**
     * JobParticipantDao.getByJobAndRole binds its role argument through fromRoleInJob, so the
     * comparison is name against name.
     */
    @TypeConverter
    fun toRoleInJob(value: String): RoleInJob = RoleInJob.valueOf(value)

    // MessageType
    @TypeConverter
    fun fromMessageType(value: MessageType): String = value.name

    /**
     * The 'PROGRESS' and 'SYSTEM' literals in ChatMessageDao and JobParticipantDao queries must
     * match MessageType constant names.
     */
    @TypeConverter
    fun toMessageType(value: String): MessageType = MessageType.valueOf(value)

    // DeliveryState
    @TypeConverter
    fun fromDeliveryState(value: DeliveryState): String = value.name

    /**
     * The 'PENDING' literal in ChatMessageDao.getPendingMessages is matched against names written
     * by fromDeliveryState.
     */
    @TypeConverter
    fun toDeliveryState(value: String): DeliveryState = DeliveryState.valueOf(value)

    // MediaType
    @TypeConverter
    fun fromMediaType(value: MediaType): String = value.name

    /**
     * Name-based lookup, which throws IllegalArgumentException on an unknown name.
     */
    @TypeConverter
    fun toMediaType(value: String): MediaType = MediaType.valueOf(value)

    // UploadState
    @TypeConverter
    fun fromUploadState(value: UploadState): String = value.name

    /**
     * The 'UPLOADED' literal in MediaDao.getLocalOnlyMedia must equal the name stored here.
     */
    @TypeConverter
    fun toUploadState(value: String): UploadState = UploadState.valueOf(value)

    // NotificationType
    @TypeConverter
    fun fromNotificationType(value: NotificationType): String = value.name

    /**
     * Name-based lookup, which throws on an unknown name.
     */
    @TypeConverter
    fun toNotificationType(value: String): NotificationType = NotificationType.valueOf(value)

    // CalendarType
    @TypeConverter
    fun fromCalendarType(value: CalendarType): String = value.name

    /**
     * Name-based lookup, which throws on an unknown name.
     */
    @TypeConverter
    fun toCalendarType(value: String): CalendarType = CalendarType.valueOf(value)

    // FormStatus
    @TypeConverter
    fun fromFormStatus(value: FormStatus): String = value.name

    /**
     * FormSubmissionDao.updateStatus writes its status through fromFormStatus.
     */
    @TypeConverter
    fun toFormStatus(value: String): FormStatus = FormStatus.valueOf(value)

    // TriggerType
    @TypeConverter
    fun fromTriggerType(value: TriggerType): String = value.name

    /**
     * Name-based lookup, which throws on an unknown name.
     */
    @TypeConverter
    fun toTriggerType(value: String): TriggerType = TriggerType.valueOf(value)

    // TriggerStatus
    @TypeConverter
    fun fromTriggerStatus(value: TriggerStatus): String = value.name

    /**
     * Name-based lookup, which throws on an unknown name.
     */
    @TypeConverter
    fun toTriggerStatus(value: String): TriggerStatus = TriggerStatus.valueOf(value)

    // TaskStatus
    @TypeConverter
    fun fromTaskStatus(value: TaskStatus): String = value.name

    /**
     * Name-based lookup, which throws on an unknown name.
     */
    @TypeConverter
    fun toTaskStatus(value: String): TaskStatus = TaskStatus.valueOf(value)

    // LeaveType
    @TypeConverter
    fun fromLeaveType(value: LeaveType): String = value.name

    /**
     * Name-based lookup, which throws on an unknown name.
     */
    @TypeConverter
    fun toLeaveType(value: String): LeaveType = LeaveType.valueOf(value)

    // LeaveStatus
    @TypeConverter
    fun fromLeaveStatus(value: LeaveStatus): String = value.name

    /**
     * LeaveRequestDao.updateStatus writes its status through fromLeaveStatus.
     */
    @TypeConverter
    fun toLeaveStatus(value: String): LeaveStatus = LeaveStatus.valueOf(value)

    // EventStatus
    @TypeConverter
    fun fromEventStatus(value: EventStatus): String = value.name

    /**
     * Name-based lookup, which throws on an unknown name.
     */
    @TypeConverter
    fun toEventStatus(value: String): EventStatus = EventStatus.valueOf(value)
}
