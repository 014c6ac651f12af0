/*
 * For each given user, collects the jobs and calendar events in the range whose daily clock-time
 * window overlaps a proposed work window, and groups them into one ScheduleConflict per affected
 * user. Each candidate passes through hasTimeOverlap, then gets date and time labels. Only times
 * of day are compared, never dates, and a missing or unparsable time acts as an open bound
 * stretching to the start or end of the day.
 */
package com.dalvedex.app.domain.usecase.job

import com.dalvedex.app.domain.repository.ICalendarRepository
import com.dalvedex.app.domain.repository.IJobRepository
import com.dalvedex.app.domain.repository.IUserRepository
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.UUID
import javax.inject.Inject

class CheckScheduleConflictUseCase @Inject constructor(
    private val jobRepo: IJobRepository,
    private val calendarRepo: ICalendarRepository,
    private val userRepo: IUserRepository
) {
    /**
     * Event instants and every date label are converted in this fixed zone, whatever the device
     * zone is.
     */
    private val zone = ZoneId.of("Europe/Istanbul")
    private val dateFormatter = DateTimeFormatter.ofPattern("d MMM yyyy")

    suspend operator fun invoke(
        userIds: Collection<UUID>,
        rangeStart: Instant,
        rangeEnd: Instant,
        newWorkStart: String?,
        newWorkEnd: String?,
        editJobId: UUID? = null
    ): List<ScheduleConflict> {
        // A null or unparsable bound becomes open, so with both missing the new work spans the
        // whole day.
        val newStart = newWorkStart?.toLocalTime()
        val newEnd = newWorkEnd?.toLocalTime()
        val result = mutableListOf<ScheduleConflict>()

        for (userId in userIds) {
            val user = userRepo.getById(userId)
            // Falls back to the first 8 characters of the UUID when the user or its displayName is
            // null.
            val userName = user?.displayName ?: userId.toString().take(8)
            val items = mutableListOf<ConflictItem>()

            // Check job conflicts
            val jobs = jobRepo.getJobsForUserInRange(userId, rangeStart, rangeEnd)
            for (job in jobs) {
                // Skipping the job being edited keeps it from being reported as conflicting with
                // itself.
                if (job.id == editJobId) continue
                // Jobs without startAt are skipped entirely, since the date label needs a start.
                val jobStart = job.startAt ?: continue
                val existStart = job.workStartTime?.toLocalTime()
                val existEnd = job.workEndTime?.toLocalTime()
                if (hasTimeOverlap(newStart, newEnd, existStart, existEnd)) {
                    items.add(ConflictItem(
                        title = job.title,
                        type = "İş",
                        dateRange = formatDateRange(jobStart, job.endAt),
                        timeRange = formatTimeRange(existStart, existEnd)
                    ))
                }
            }

            // Check calendar event conflicts
            val events = calendarRepo.getEventsForUserInRange(userId, rangeStart, rangeEnd)
            for (event in events) {
                val eventStart = event.startTime ?: continue
                // All-day events get null times, which hasTimeOverlap widens to the whole day.
                val evStart = if (event.allDay) null else eventStart.atZone(zone).toLocalTime()
                val evEnd = if (event.allDay) null else event.endTime?.atZone(zone)?.toLocalTime()
                if (hasTimeOverlap(newStart, newEnd, evStart, evEnd)) {
                    items.add(ConflictItem(
                        title = event.name,
                        type = "Etkinlik",
                        dateRange = formatDateRange(eventStart, event.endTime),
                        timeRange = if (event.allDay) "Tüm Gün" else formatTimeRange(evStart, evEnd)
                    ))
                }
            }

            // Users with no overlapping items are left out of the result.
            if (items.isNotEmpty()) {
                result.add(ScheduleConflict(userId, userName, items))
            }
        }
        return result
    }

    private fun hasTimeOverlap(
        newStart: LocalTime?, newEnd: LocalTime?,
        existStart: LocalTime?, existEnd: LocalTime?
    ): Boolean {
        // The comparison is strict, so touching windows do not conflict: with 09:00–12:00 against
        // 12:00–14:00, 09:00 < 14:00 holds but 12:00 < 12:00 fails.
        val ns = newStart ?: LocalTime.MIN
        val ne = newEnd ?: LocalTime.MAX
        val es = existStart ?: LocalTime.MIN
        val ee = existEnd ?: LocalTime.MAX
        return ns < ee && es < ne
    }

    private fun formatTimeRange(start: LocalTime?, end: LocalTime?): String {
        // When only one bound is missing, 00:00 or 23:59 is shown in its place.
        if (start == null && end == null) return "Tüm Gün"
        val s = start?.format(DateTimeFormatter.ofPattern("HH:mm")) ?: "00:00"
        val e = end?.format(DateTimeFormatter.ofPattern("HH:mm")) ?: "23:59"
        return "$s – $e"
    }

    private fun formatDateRange(start: Instant, end: Instant?): String {
        val sd = start.atZone(zone).toLocalDate()
        // A missing end, or an end on the same local day, gives a single date; otherwise both
        // dates are joined with a dash.
        return if (end == null) sd.format(dateFormatter)
        else {
            val ed = end.atZone(zone).toLocalDate()
            if (sd == ed) sd.format(dateFormatter)
            else "${sd.format(dateFormatter)} – ${ed.format(dateFormatter)}"
        }
    }

    /**
     * Any text the "HH:mm" pattern rejects yields null, which callers treat as an open bound.
     */
    private fun String.toLocalTime(): LocalTime? =
        try { LocalTime.parse(this, DateTimeFormatter.ofPattern("HH:mm")) } catch (e: Exception) { null }
}
