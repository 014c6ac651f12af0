/*
 * Models an automation rule whose config, action and target users are stored as JSON text and
 * decoded only when asked. canFire decides from status, count limit and time window whether the
 * rule may run now. The config readers check type first, so only the one matching type ever parses
 * configJson. actionSummary and nextFireTime build display text on top of those readers.
 */
package com.dalvedex.app.domain.model

import com.dalvedex.app.data.local.payload.EventConfig
import com.dalvedex.app.data.local.payload.GeofenceConfig
import com.dalvedex.app.data.local.payload.TimeConfig
import com.dalvedex.app.data.local.payload.TriggerAction
import com.dalvedex.app.domain.model.enums.TriggerStatus
import com.dalvedex.app.domain.model.enums.TriggerType
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import kotlinx.serialization.json.Json

/**
 * An automation rule. Its config (by [type]), action and assigned user ids are kept as JSON text;
 * the readers below return null (or an empty list) when the text does not parse.
 */
data class Trigger(
    val id: UUID,
    val organizationId: UUID,
    val name: String,
    val type: TriggerType,
    val configJson: String,
    val actionJson: String,
    val status: TriggerStatus,
    val assignedUserIdsJson: String = "[]",
    val jobId: UUID? = null,
    val templateId: UUID? = null,
    val lastTriggeredAt: Instant? = null,
    val triggerCount: Int = 0,
    val maxTriggerCount: Int? = null,
    val startsAt: Instant? = null,
    val expiresAt: Instant? = null,
    val createdByUserId: UUID,
    val createdAt: Instant,
    val updatedAt: Instant,
) {
    /** Active, inside its start/expiry window and below its fire limit. */
    val canFire: Boolean
        get() {
            // Read once so both window checks use the same instant. startsAt counts as already
            // started and expiresAt as already over; with maxTriggerCount 3, a triggerCount of 3
            // blocks firing.
            val now = Instant.now()
            return status == TriggerStatus.ACTIVE &&
                (maxTriggerCount == null || triggerCount < maxTriggerCount) &&
                (startsAt == null || !now.isBefore(startsAt)) &&
                (expiresAt == null || now.isBefore(expiresAt))
        }

    /**
     * Uses the shared lenient parser, so one unreadable id gives an empty list.
     */
    fun assignedUserIds(): List<UUID> = parseUuidList(assignedUserIdsJson)

    fun action(): TriggerAction? = decode { json.decodeFromString(TriggerAction.serializer(), actionJson) }

    /**
     * Returns null without parsing when type is not GEOFENCE, so another type's config is never
     * misread; the two readers below follow the same rule.
     */
    fun geofenceConfig(): GeofenceConfig? =
        if (type != TriggerType.GEOFENCE) null
        else decode { json.decodeFromString(GeofenceConfig.serializer(), configJson) }

    fun timeConfig(): TimeConfig? =
        if (type != TriggerType.TIME) null
        else decode { json.decodeFromString(TimeConfig.serializer(), configJson) }

    fun eventConfig(): EventConfig? =
        if (type != TriggerType.EVENT) null
        else decode { json.decodeFromString(EventConfig.serializer(), configJson) }

    /** One line for the list, e.g. "Bildirim: Şantiye Alanına Giriş"; null without an action. */
    fun actionSummary(): String? {
        val action = action() ?: return null
        // trimEnd strips the trailing ": " when the detail is null, so a notification with no
        // title shows just "Bildirim"; an unknown type is shown as its raw string.
        return when (action.type) {
            TriggerAction.TYPE_SEND_NOTIFICATION -> "Bildirim: ${action.notificationTitle.orEmpty()}"
            TriggerAction.TYPE_SEND_CHAT_MESSAGE -> "Sohbet mesajı: ${action.chatMessage.orEmpty()}"
            TriggerAction.TYPE_CREATE_TASK -> "Görev: ${action.taskTitle.orEmpty()}"
            TriggerAction.TYPE_OPEN_FORM -> "Form açılır"
            else -> action.type
        }.trimEnd(' ', ':')
    }

    /**
     * Next firing of an active TIME trigger as "dd.MM.yyyy HH:mm" in its time zone; null for other
     * triggers or when the config does not parse.
     */
    fun nextFireTime(): String? {
        if (status != TriggerStatus.ACTIVE) return null
        val config = timeConfig() ?: return null
        // A bad zone id or time text gives null rather than throwing.
        val zone = runCatching { ZoneId.of(config.timezone) }.getOrNull() ?: return null
        val time = runCatching { LocalTime.parse(config.timeOfDay) }.getOrNull() ?: return null
        // Eight candidates are tried, from today through the same weekday next week, and a time
        // equal to now does not count. On a Monday at 10:00 with timeOfDay 09:00 and days [1],
        // today's 09:00 is skipped and next Monday is returned; an empty daysOfWeek gives null.
        val now = ZonedDateTime.now(zone)
        // Up to a week ahead; daysOfWeek uses ISO numbers 1 = Monday … 7 = Sunday.
        val next = (0L..7L).map { now.toLocalDate().plusDays(it).atTime(time).atZone(zone) }
            .firstOrNull { it.isAfter(now) && it.dayOfWeek.value in config.daysOfWeek }
            ?: return null
        return next.format(FORMAT)
    }

    /**
     * Turns any exception from the decoder into null, whether from malformed JSON, missing fields
     * or wrong value types.
     */
    private inline fun <T> decode(block: () -> T): T? = runCatching(block).getOrNull()

    private companion object {
        val json = Json { ignoreUnknownKeys = true }
        val FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")
    }
}
