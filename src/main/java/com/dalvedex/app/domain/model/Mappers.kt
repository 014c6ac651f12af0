package com.dalvedex.app.domain.model

import com.dalvedex.app.data.local.entity.CalendarEntity
import com.dalvedex.app.data.local.entity.CalendarSettingsEntity
import com.dalvedex.app.data.local.entity.ChatMessageEntity
import com.dalvedex.app.data.local.entity.FormSubmissionEntity
import com.dalvedex.app.data.local.entity.FormTemplateEntity
import com.dalvedex.app.data.local.entity.JobEntity
import com.dalvedex.app.data.local.entity.JobParticipantEntity
import com.dalvedex.app.data.local.entity.LeaveRequestEntity
import com.dalvedex.app.data.local.entity.MediaEntity
import com.dalvedex.app.data.local.entity.NotificationEntity
import com.dalvedex.app.data.local.entity.OrganizationEntity
import com.dalvedex.app.data.local.entity.PublicHolidayEntity
import com.dalvedex.app.data.local.entity.RecurringJobEntity
import com.dalvedex.app.data.local.entity.TaskEntity
import com.dalvedex.app.data.local.entity.TriggerEntity
import com.dalvedex.app.data.local.entity.UserEntity
import com.dalvedex.app.domain.model.enums.CalendarViewType
import com.dalvedex.app.domain.model.enums.EndType
import com.dalvedex.app.domain.model.enums.MessageSubtype
import com.dalvedex.app.domain.model.enums.RecurrenceFrequency
import com.dalvedex.app.domain.model.enums.UserRole
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.util.UUID

// Values outside the valid epoch-day range are treated as epoch milliseconds.
private fun safeEpochDayToLocalDate(value: Long): LocalDate = try {
    // The bounds are LocalDate.MIN and LocalDate.MAX as epoch days. A millisecond timestamp such
    // as 1_700_000_000_000 lies outside them and is divided down to day 19675, dropping the
    // fraction of a day.
    if (value <= 365241780471L && value >= -365243219162L) {
        LocalDate.ofEpochDay(value)
    } else {
        LocalDate.ofEpochDay(value / 86_400_000L)
    }
} catch (_: Exception) {
    // Any exception here gives today's date rather than failing the whole mapping.
    LocalDate.now()
}

/**
 * Reads a bracketed list of quoted UUIDs without a JSON parser: brackets trimmed, split on commas,
 * quotes stripped. "[]" or "" gives an empty list, and one unreadable id empties the whole result
 * because the try covers every element.
 */
fun parseUuidList(json: String): List<UUID> = try {
    val trimmed = json.trim('[', ']')
    trimmed.split(",").map { it.trim().trim('"') }.filter { it.isNotBlank() }.map { UUID.fromString(it) }
} catch (_: Exception) { emptyList() }

/**
 * Writes the form parseUuidList reads, each id quoted, as in ["id1","id2"]; no ids give "[]".
 */
fun encodeUuidList(ids: List<UUID>): String =
    "[" + ids.joinToString(",") { "\"$it\"" } + "]"

/**
 * A row with blank tab or field text reads as the organization defaults; toEntity writes the
 * stored text back unchanged.
 */
fun OrganizationEntity.toDomain() = Organization(
    id, name, timezone, profitLossEnabled, checkinDetailVisibility,
    progressFieldsJson = progressFieldsJson.ifBlank { Organization.DEFAULT_FIELDS_JSON },
    jobTabsJson = jobTabsJson.ifBlank { Organization.DEFAULT_TABS_JSON },
    companyLogoPath = companyLogoPath,
)

fun UserEntity.toDomain() = User(id, organizationId, role, displayName, phone, email, isActive, profilePhotoUrl, fcmToken)
fun JobEntity.toDomain() = Job(id, organizationId, title, description, tab, timeMode, startAt, endAt, scheduleType, scheduleEvery, locationEnabled, lat, lng, radiusMeters, status, createdAt, checkInToleranceMinutes, workStartTime, workEndTime, plannedTotal, plannedUnit, lastActivityAt, unreadCount, isTemplate, templateName, address, createdByUserId, deleted, lastMessageText, lastSenderName)
/**
 * The entity holds no name or role, so callers pass them in from the user record; without them the
 * name is empty and the role null.
 */
fun JobParticipantEntity.toDomain(displayName: String = "", userRole: UserRole? = null) = JobParticipant(id, jobId, userId, roleInJob, displayName, userRole)
/**
 * The subtype is stored as text and read through MessageSubtype.fromString; seen-by ids go through
 * parseUuidList, so an unreadable list reads as seen by nobody.
 */
fun ChatMessageEntity.toDomain(senderName: String = "") = ChatMessage(id, jobId, type, subtype?.let { MessageSubtype.fromString(it) }, senderUserId, senderName, createdAt, payloadJson, deliveryState, isDeleted, deletedAt, deletedByUserId, parseUuidList(seenByJson))
fun MediaEntity.toDomain() = Media(id, messageId, type, localPath, mimeType, width, height, durationMs, uploadState, integrityHash)

fun Organization.toEntity() = OrganizationEntity(id, name, timezone, profitLossEnabled, checkinDetailVisibility, progressFieldsJson, jobTabsJson, companyLogoPath)
fun User.toEntity() = UserEntity(id, organizationId, role, displayName, phone, email, isActive, profilePhotoUrl, fcmToken)
fun Job.toEntity() = JobEntity(id, organizationId, title, description, tab, timeMode, startAt, endAt, scheduleType, scheduleEvery, locationEnabled, lat, lng, radiusMeters, status, createdAt, checkInToleranceMinutes, workStartTime, workEndTime, plannedTotal, plannedUnit, lastActivityAt, unreadCount, isTemplate, templateName, address, createdByUserId, deleted, lastMessageText, lastSenderName)
/**
 * displayName and userRole are not stored, so they must be supplied again on every read.
 */
fun JobParticipant.toEntity() = JobParticipantEntity(id, jobId, userId, roleInJob)
/**
 * The subtype is written as its enum name and seen-by ids as a quoted UUID list, the forms the
 * read side expects.
 */
fun ChatMessage.toEntity() = ChatMessageEntity(id, jobId, type, subtype?.name, senderUserId, createdAt, payloadJson, deliveryState, isDeleted, deletedAt, deletedByUserId, encodeUuidList(seenByUserIds))
fun Media.toEntity() = MediaEntity(id, messageId, type, localPath, mimeType, width, height, durationMs, uploadState, integrityHash)

fun NotificationEntity.toDomain() = Notification(id, organizationId, userId, title, body, type, relatedJobId, referenceId, isRead, deleted, createdAt)
fun Notification.toEntity() = NotificationEntity(id, organizationId, userId, title, body, type, relatedJobId, referenceId, isRead, deleted, createdAt)

/**
 * Personnel ids are stored comma-joined. Each is parsed on its own, so a bad id is dropped while
 * the others survive, unlike parseUuidList; a null column gives an empty list.
 */
fun CalendarEntity.toDomain() = Calendar(
    id = id,
    organizationId = organizationId,
    name = name,
    description = description,
    type = type,
    jobId = jobId,
    startTime = startTime,
    endTime = endTime,
    allDay = allDay,
    assignedUserId = assignedUserId,
    assignedPersonnelIds = assignedPersonnelIds
        ?.split(",")
        ?.mapNotNull { kotlin.runCatching { UUID.fromString(it.trim()) }.getOrNull() }
        ?: emptyList(),
    locationName = locationName,
    locationLat = locationLat,
    locationLng = locationLng,
    color = color,
    status = status,
    recurrenceRuleJson = recurrenceRuleJson,
    deleted = deleted,
    createdByUserId = createdByUserId,
    createdAt = createdAt,
    updatedAt = updatedAt,
)

/**
 * An empty personnel list is stored as null rather than an empty string, matching the null case of
 * the read side.
 */
fun Calendar.toEntity() = CalendarEntity(
    id = id,
    organizationId = organizationId,
    name = name,
    description = description,
    type = type,
    jobId = jobId,
    startTime = startTime,
    endTime = endTime,
    allDay = allDay,
    assignedUserId = assignedUserId,
    assignedPersonnelIds = assignedPersonnelIds
        .joinToString(",") { it.toString() }
        .ifBlank { null },
    locationName = locationName,
    locationLat = locationLat,
    locationLng = locationLng,
    color = color,
    status = status,
    recurrenceRuleJson = recurrenceRuleJson,
    deleted = deleted,
    createdByUserId = createdByUserId,
    createdAt = createdAt,
    updatedAt = updatedAt,
)

/**
 * Field JSON is copied as text and decoded only when FormTemplate.fields() is called.
 */
fun FormTemplateEntity.toDomain() = FormTemplate(
    id, organizationId, name, description, fieldsJson,
    createdByUserId, isActive, createdAt, updatedAt
)

fun FormTemplate.toEntity() = FormTemplateEntity(
    id, organizationId, name, description, fieldsJson,
    createdByUserId, isActive, createdAt, updatedAt
)

/**
 * valuesJson is copied as is, so either shape that FormSubmission.fieldValues accepts survives the
 * round trip.
 */
fun FormSubmissionEntity.toDomain() = FormSubmission(
    id, templateId, organizationId, jobId, filledByUserId,
    valuesJson, status, signatureMediaId, rejectionNote,
    approvedByUserId, createdAt, updatedAt, submittedAt, approvedAt
)

fun FormSubmission.toEntity() = FormSubmissionEntity(
    id, templateId, organizationId, jobId, filledByUserId,
    valuesJson, status, signatureMediaId, rejectionNote,
    approvedByUserId, createdAt = createdAt, updatedAt = updatedAt,
    submittedAt = submittedAt, approvedAt = approvedAt
)

/**
 * Config, action and assigned-user JSON stay as text; Trigger decodes them on demand.
 */
fun TriggerEntity.toDomain() = Trigger(
    id, organizationId, name, type, configJson, actionJson, status,
    assignedUserIdsJson, jobId, templateId,
    lastTriggeredAt, triggerCount, maxTriggerCount, startsAt, expiresAt,
    createdByUserId, createdAt, updatedAt
)

fun Trigger.toEntity() = TriggerEntity(
    id, organizationId, name, type, configJson, actionJson, status,
    assignedUserIdsJson, jobId, templateId,
    lastTriggeredAt, triggerCount, maxTriggerCount, startsAt, expiresAt,
    createdByUserId, createdAt, updatedAt
)

fun TaskEntity.toDomain() = Task(
    id, organizationId, title, description, assigneeUserId, assignerUserId,
    jobId, templateId, triggerId, status, priority,
    dueAt, completedAt, customerName, customerAddress, notes, deleted, createdAt, updatedAt
)

fun Task.toEntity() = TaskEntity(
    id, organizationId, title, description, assigneeUserId, assignerUserId,
    jobId, templateId, triggerId, status, priority,
    dueAt, completedAt, customerName, customerAddress, notes, deleted, createdAt, updatedAt
)

/**
 * Dates go through safeEpochDayToLocalDate, so a column holding epoch milliseconds reads as well
 * as one holding epoch days.
 */
fun LeaveRequestEntity.toDomain(userName: String = "") = LeaveRequest(
    id, organizationId, userId, userName, type, status,
    startDate = safeEpochDayToLocalDate(startDate),
    endDate = safeEpochDayToLocalDate(endDate),
    reason, reviewedByUserId, reviewNote, createdAt, updatedAt
)

/**
 * Always writes epoch days, so a row read from milliseconds is stored as days once saved again.
 */
fun LeaveRequest.toEntity() = LeaveRequestEntity(
    id, organizationId, userId, type, status,
    startDate = startDate.toEpochDay(),
    endDate = endDate.toEpochDay(),
    reason, reviewedByUserId, reviewNote, createdAt, updatedAt
)

// --- RecurringJob ↔ RecurringJobEntity ---

fun RecurringJobEntity.toDomain(): RecurringJob {
    // Entries must match DayOfWeek constant names such as MONDAY; unknown or blank entries are
    // dropped and a null column gives an empty set.
    val days = daysOfWeek?.split(",")?.filter { it.isNotBlank() }
        ?.mapNotNull { runCatching { DayOfWeek.valueOf(it.trim()) }.getOrNull() }?.toSet() ?: emptySet()
    // Ids are parsed one at a time, so an unreadable id is skipped rather than emptying the list.
    val personnelIds = defaultPersonnelIds?.split(",")?.filter { it.isNotBlank() }
        ?.mapNotNull { runCatching { UUID.fromString(it.trim()) }.getOrNull() } ?: emptyList()
    // Frequency and end type are read with valueOf, which throws IllegalArgumentException on a
    // name the enum lacks; the end date comes from epoch days.
    return RecurringJob(
        id = id,
        organizationId = organizationId,
        title = title,
        description = description,
        categoryId = categoryId,
        recurrenceRule = RecurrenceRule(
            frequency = RecurrenceFrequency.valueOf(recurrenceFrequency),
            interval = recurrenceInterval,
            daysOfWeek = days,
            dayOfMonth = dayOfMonth,
            endType = EndType.valueOf(endType),
            endDate = endDate?.let { LocalDate.ofEpochDay(it) },
            endCount = endCount,
        ),
        estimatedDurationMinutes = estimatedDurationMinutes,
        defaultPersonnelIds = personnelIds,
        locationName = locationName,
        locationLat = locationLat,
        locationLng = locationLng,
        autoCreate = autoCreate,
        advanceCreateDays = advanceCreateDays,
        isActive = isActive,
        totalCreatedCount = totalCreatedCount,
        notes = notes,
        createdByUserId = createdByUserId,
        createdAt = createdAt,
        updatedAt = updatedAt,
    )
}

/**
 * Empty day or personnel sets are written as empty strings, which the read side turns back into
 * empty collections.
 */
fun RecurringJob.toEntity() = RecurringJobEntity(
    id = id,
    organizationId = organizationId,
    title = title,
    description = description,
    categoryId = categoryId,
    recurrenceFrequency = recurrenceRule.frequency.name,
    recurrenceInterval = recurrenceRule.interval,
    daysOfWeek = recurrenceRule.daysOfWeek.joinToString(",") { it.name },
    dayOfMonth = recurrenceRule.dayOfMonth,
    endType = recurrenceRule.endType.name,
    endDate = recurrenceRule.endDate?.toEpochDay(),
    endCount = recurrenceRule.endCount,
    estimatedDurationMinutes = estimatedDurationMinutes,
    defaultPersonnelIds = defaultPersonnelIds.joinToString(","),
    locationName = locationName,
    locationLat = locationLat,
    locationLng = locationLng,
    autoCreate = autoCreate,
    advanceCreateDays = advanceCreateDays,
    isActive = isActive,
    totalCreatedCount = totalCreatedCount,
    notes = notes,
    createdByUserId = createdByUserId,
    createdAt = createdAt,
    updatedAt = updatedAt,
)

// --- CalendarSettings ↔ CalendarSettingsEntity ---

fun CalendarSettingsEntity.toDomain(holidays: List<PublicHoliday> = emptyList()) = CalendarSettings(
    id = id,
    organizationId = organizationId,
    workDays = workDays.split(",").filter { it.isNotBlank() }
        .mapNotNull { runCatching { DayOfWeek.valueOf(it.trim()) }.getOrNull() }.toSet(),
    workStartTime = LocalTime.parse(workStartTime),
    workEndTime = LocalTime.parse(workEndTime),
    defaultView = CalendarViewType.valueOf(defaultView),
    reminderHoursBefore = reminderHoursBefore,
    publicHolidays = holidays,
)

fun CalendarSettings.toEntity() = CalendarSettingsEntity(
    id = id,
    organizationId = organizationId,
    workDays = workDays.joinToString(",") { it.name },
    workStartTime = workStartTime.toString(),
    workEndTime = workEndTime.toString(),
    defaultView = defaultView.name,
    reminderHoursBefore = reminderHoursBefore,
)

// --- PublicHoliday ↔ PublicHolidayEntity ---

fun PublicHolidayEntity.toDomain() = PublicHoliday(
    id = id,
    name = name,
    date = LocalDate.ofEpochDay(date),
    isRecurringYearly = isRecurringYearly,
)

/**
 * The domain holiday carries no organization id, so the caller supplies it; the date is stored as
 * epoch days.
 */
fun PublicHoliday.toEntity(orgId: UUID) = PublicHolidayEntity(
    id = id,
    organizationId = orgId,
    name = name,
    date = date.toEpochDay(),
    isRecurringYearly = isRecurringYearly,
)
