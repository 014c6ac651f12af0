/*
 * Exercises the Room DAOs on the database DatabaseModule builds. Before each test it seeds one
 * organization with an owner and a personnel user. Each test inserts rows through one DAO group,
 * reads them back through its queries and through the first emission of its flows, then applies
 * updates and checks the stored columns. now is truncated to milliseconds, so instants read back
 * compare equal to those written.
 */
package com.dalvedex.app.data.local

import android.content.Context
import com.dalvedex.app.data.local.entity.CalendarEntity
import com.dalvedex.app.data.local.entity.CalendarSettingsEntity
import com.dalvedex.app.data.local.entity.ChatMessageEntity
import com.dalvedex.app.data.local.entity.FormSubmissionEntity
import com.dalvedex.app.data.local.entity.FormTemplateEntity
import com.dalvedex.app.data.local.entity.JobEntity
import com.dalvedex.app.data.local.entity.JobParticipantEntity
import com.dalvedex.app.data.local.entity.LeaveRequestEntity
import com.dalvedex.app.data.local.entity.OrganizationEntity
import com.dalvedex.app.data.local.entity.PublicHolidayEntity
import com.dalvedex.app.data.local.entity.TaskEntity
import com.dalvedex.app.data.local.entity.TriggerEntity
import com.dalvedex.app.data.local.entity.TriggerLogEntity
import com.dalvedex.app.data.local.entity.UserEntity
import com.dalvedex.app.di.DatabaseModule
import com.dalvedex.app.domain.model.enums.CalendarType
import com.dalvedex.app.domain.model.enums.DeliveryState
import com.dalvedex.app.domain.model.enums.FormStatus
import com.dalvedex.app.domain.model.enums.JobScheduleType
import com.dalvedex.app.domain.model.enums.JobStatus
import com.dalvedex.app.domain.model.enums.JobTimeMode
import com.dalvedex.app.domain.model.enums.LeaveStatus
import com.dalvedex.app.domain.model.enums.LeaveType
import com.dalvedex.app.domain.model.enums.MessageType
import com.dalvedex.app.domain.model.enums.RoleInJob
import com.dalvedex.app.domain.model.enums.TaskStatus
import com.dalvedex.app.domain.model.enums.TriggerStatus
import com.dalvedex.app.domain.model.enums.TriggerType
import com.dalvedex.app.domain.model.enums.UserRole
import java.time.Instant
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The mended DAO queries, one test per group a job rests on, on the database DatabaseModule
 * builds.
 */
@RunWith(RobolectricTestRunner::class)
class DaoQueriesTest {

    private lateinit var db: DalveDexDatabase
    /**
     * The ids are fresh for each test instance, and JUnit makes a new instance for every test.
     */
    private val org = UUID.randomUUID()
    private val owner = UUID.randomUUID()
    private val worker = UUID.randomUUID()
    private val now: Instant = Instant.now().truncatedTo(ChronoUnit.MILLIS)

    @Before
    fun setUp() = runBlocking {
        val context: Context = RuntimeEnvironment.getApplication()
        // Deleting the file first means each test starts from an empty database.
        context.deleteDatabase(DalveDexDatabase.DATABASE_NAME)
        db = DatabaseModule.provideDatabase(context)
        // The organization and both users are seeded for the queries that join or filter on them.
        db.organizationDao().upsert(OrganizationEntity(org, "Demo", "Europe/Istanbul", true))
        db.userDao().upsert(UserEntity(owner, org, UserRole.OWNER, "Ahmet", "+900000000001"))
        db.userDao().upsert(UserEntity(worker, org, UserRole.PERSONNEL, "Ali", "+900000000002"))
    }

    @After
    fun tearDown() = db.close()

    /**
     * Builds a job whose endAt is two hours after start, or null when there is no start. deleted
     * marks permanent deletion, which is apart from status DELETED.
     */
    private fun job(tab: String, createdBy: UUID?, start: Instant? = null, deleted: Boolean = false) = JobEntity(
        id = UUID.randomUUID(), organizationId = org, title = "İş $tab", description = null, tab = tab,
        timeMode = JobTimeMode.TIMEBOXED, startAt = start, endAt = start?.plus(2, ChronoUnit.HOURS),
        scheduleType = JobScheduleType.NONE, scheduleEvery = null, locationEnabled = false,
        lat = null, lng = null, radiusMeters = null, status = JobStatus.ACTIVE, createdAt = now,
        createdByUserId = createdBy, deleted = deleted,
    )

    /**
     * Builds a SENT message from worker with an empty JSON object as payload; at defaults to now.
     */
    private fun message(jobId: UUID, type: MessageType, subtype: String? = null, at: Instant = now) = ChatMessageEntity(
        id = UUID.randomUUID(), jobId = jobId, type = type, subtype = subtype, senderUserId = worker,
        createdAt = at, payloadJson = "{}", deliveryState = DeliveryState.SENT,
    )

    @Test
    fun jobsWithParticipants() = runBlocking {
        val jobs = db.jobDao()
        val own = job("INSPECTION", owner, start = now)
        val joined = job("OTHER", owner, start = now.plus(1, ChronoUnit.DAYS))
        // gone has no start and is permanently deleted, so no query below returns it.
        val gone = job("OTHER", worker, deleted = true)
        listOf(own, joined, gone).forEach { jobs.upsert(it) }
        // worker takes part only in joined, so the user-scoped queries return that job though the
        // owner created it.
        db.jobParticipantDao().insert(JobParticipantEntity(UUID.randomUUID(), joined.id, worker, RoleInJob.ASSIGNEE))

        // observeAll returns both live jobs and leaves out the permanently deleted row.
        assertEquals(setOf(own.id, joined.id), jobs.observeAll(org).first().map { it.id }.toSet())
        assertEquals(listOf(own.id), jobs.observeByTab(org, "INSPECTION").first().map { it.id })
        assertEquals(listOf(joined.id), jobs.observeJobsForUser(org, worker).first().map { it.id })
        assertEquals(listOf(joined.id), jobs.observeJobsForUserByTab(org, worker, "OTHER").first().map { it.id })
        // The archive holds jobs deleted by status; a permanently deleted row is in no list
        assertTrue(jobs.observeDeleted(org).first().isEmpty())
        // The range is now to two days later. own starts at now and joined a day later, and own is
        // listed first.
        assertEquals(listOf(own.id, joined.id),
            jobs.observeJobsInRange(org, now, now.plus(2, ChronoUnit.DAYS)).first().map { it.id })
        assertEquals(listOf(joined.id),
            jobs.getJobsForUserInRange(worker, now, now.plus(2, ChronoUnit.DAYS)).map { it.id })

        jobs.updateLastMessage(joined.id, "Merhaba", "Ali")
        jobs.touchActivityWithUnread(joined.id, now)
        jobs.updateStatus(joined.id, JobStatus.PAUSED)
        jobs.getById(joined.id)!!.let {
            assertEquals("Merhaba" to "Ali", it.lastMessageText to it.lastSenderName)
            // A single touch leaves unreadCount at 1.
            assertEquals(1, it.unreadCount)
            assertEquals(JobStatus.PAUSED, it.status)
        }
        jobs.updateStatus(own.id, JobStatus.DELETED)
        // Status DELETED moves own into the archive query.
        assertEquals(listOf(own.id), jobs.observeDeleted(org).first().map { it.id })
        jobs.setDeletedPermanently(own.id)
        // The active count is 1: joined is still counted while PAUSED, and own is now gone.
        assertEquals(1, jobs.observeActiveCount(org).first())
        assertTrue(jobs.observeDeleted(org).first().isEmpty())

        val participants = db.jobParticipantDao()
        // The join with users supplies the participant's name and role as text.
        val withUser = participants.observeByJobWithUserInfo(joined.id).first().single()
        assertEquals("Ali" to "PERSONNEL", withUser.userName to withUser.userRole)
        // worker is on one active job, and isParticipant answers with 1 for a member.
        assertEquals(1, participants.getActiveJobCountForUser(worker))
        assertEquals(1, participants.isParticipant(joined.id, worker))
        assertEquals(1, participants.observeParticipantCount(joined.id).first())
    }

    @Test
    fun chatMessages() = runBlocking {
        val chat = db.chatMessageDao()
        val jobId = job("OTHER", owner).also { db.jobDao().upsert(it) }.id
        val text = message(jobId, MessageType.TEXT)
        // progress is a minute older than the other two messages.
        val progress = message(jobId, MessageType.PROGRESS, at = now.minusSeconds(60))
        val checkIn = message(jobId, MessageType.SYSTEM, subtype = "CHECKIN")
        listOf(text, progress, checkIn).forEach { chat.insert(it) }

        assertEquals(3, chat.countByJob(jobId))
        assertEquals(listOf(progress.id), chat.getProgressMessages(jobId).map { it.id })
        // Day bounds in epoch milliseconds. Instant truncation is in UTC, so dayEnd is dayStart
        // plus 86,400,000. The check-in at now falls between them.
        val dayStart = now.truncatedTo(ChronoUnit.DAYS).toEpochMilli()
        val dayEnd = dayStart + 86_400_000
        assertEquals(1, chat.countCheckinToday(jobId, worker, dayStart, dayEnd))
        // The total check-ins for worker are counted from the SYSTEM CHECKIN message through the
        // participant DAO.
        assertEquals(1, db.jobParticipantDao().getTotalCheckinsForUser(worker))

        // markBatchSeen sets SEEN and the same seen-by JSON on every id in the list.
        chat.markBatchSeen(listOf(text.id, progress.id), "[\"$owner\"]")
        chat.getById(text.id)!!.let { assertEquals(DeliveryState.SEEN to "[\"$owner\"]", it.deliveryState to it.seenByJson) }
        chat.updateMessageType(text.id, MessageType.FORM)
        // findDuplicate matches job, sender, payload and type name, so after the type change it
        // finds text as a FORM message.
        assertEquals(text.id, chat.findDuplicate(jobId, worker, "{}", "FORM")?.id)

        // softDelete returns the number of updated rows. The row stays but leaves getByJob, so the
        // count there drops from 3 to 2.
        assertEquals(1, chat.softDelete(text.id, owner, now))
        assertEquals(2, chat.getByJob(jobId).size)
        chat.getById(text.id)!!.let { assertEquals(true to owner, it.isDeleted to it.deletedByUserId) }
        // A soft-deleted message is no longer matched as a duplicate.
        assertNull(chat.findDuplicate(jobId, worker, "{}", "FORM"))
    }

    @Test
    fun formsTemplatesAndSubmissions() = runBlocking {
        val templates = db.formTemplateDao()
        val submissions = db.formSubmissionDao()
        // Positional arguments: the template's fields JSON is an empty array and owner is its
        // creator.
        val template = FormTemplateEntity(UUID.randomUUID(), org, "İSG", null, "[]", owner, createdAt = now, updatedAt = now)
        templates.upsert(template)
        val submission = FormSubmissionEntity(
            UUID.randomUUID(), template.id, org, null, worker, "[]", FormStatus.SUBMITTED,
            null, null, null, createdAt = now, updatedAt = now, submittedAt = now, approvedAt = null,
        )
        submissions.upsert(submission)

        assertEquals(listOf(submission.id), submissions.observeByUser(worker).first().map { it.id })
        // A new submission is pending sync until markSynced runs.
        assertEquals(listOf(submission.id), submissions.getPendingSync().map { it.id })
        submissions.markSynced(submission.id)
        assertEquals(0, submissions.getPendingSync().size)
        submissions.updateStatus(submission.id, FormStatus.APPROVED, now, owner, now, null)
        submissions.getById(submission.id)!!.let {
            assertEquals(FormStatus.APPROVED to owner, it.status to it.approvedByUserId)
            // updateStatus clears syncedToBackend again, so the review goes back into the pending
            // set.
            assertEquals(false, it.syncedToBackend)
        }
        assertEquals(1, submissions.countByTemplate(template.id))

        // softDelete hides the template from observeAll but not from observeAllIncludingInactive.
        templates.softDelete(template.id)
        assertEquals(0, templates.observeAll(org).first().size)
        assertEquals(1, templates.observeAllIncludingInactive(org).first().size)
        // Deleting the template cascades to its submissions.
        templates.deleteById(template.id)
        assertNull(submissions.getById(submission.id))
    }

    @Test
    fun triggersWithLogs() = runBlocking {
        val triggers = db.triggerDao()
        val time = TriggerEntity(UUID.randomUUID(), org, "Sabah", TriggerType.TIME, "{}", "{}", TriggerStatus.ACTIVE,
            createdByUserId = owner, createdAt = now, updatedAt = now)
        // geo copies time with a new id, name and type GEOFENCE; both triggers stay ACTIVE.
        val geo = time.copy(id = UUID.randomUUID(), name = "Saha", type = TriggerType.GEOFENCE)
        triggers.upsert(time)
        triggers.upsert(geo)

        // Only TIME triggers come back from getActiveTimeTriggers.
        assertEquals(listOf(time.id), triggers.getActiveTimeTriggers().map { it.id })
        assertEquals(listOf(geo.id), triggers.observeByType(org, TriggerType.GEOFENCE).first().map { it.id })
        triggers.recordTriggerFired(time.id, now)
        // One fire takes triggerCount to 1 and sets lastTriggeredAt to the given instant.
        triggers.getById(time.id)!!.let { assertEquals(1 to now, it.triggerCount to it.lastTriggeredAt) }
        triggers.updateStatus(geo.id, TriggerStatus.PAUSED, now)
        // The count is 1 after geo is paused, so count leaves out PAUSED triggers.
        assertEquals(1, triggers.count(org))

        val logs = db.triggerLogDao()
        val older = TriggerLogEntity(UUID.randomUUID(), time.id, worker, now.minusSeconds(3600))
        val newer = TriggerLogEntity(UUID.randomUUID(), time.id, worker, now)
        logs.insert(older)
        logs.insert(newer)
        // Recent logs come newest first.
        assertEquals(listOf(newer.id, older.id), logs.getRecentLogs(time.id).map { it.id })
        // limit 1 keeps only the newest log for the user.
        assertEquals(listOf(newer.id), logs.getLogsForUser(worker, limit = 1).map { it.id })
    }

    @Test
    fun tasks() = runBlocking {
        val tasks = db.taskDao()
        val jobId = UUID.randomUUID()
        // Local helper: every task has the same assignee, assigner and job, and at sets both
        // timestamps.
        fun task(status: TaskStatus, at: Instant) = TaskEntity(
            id = UUID.randomUUID(), organizationId = org, title = "Görev", assigneeUserId = worker,
            assignerUserId = owner, jobId = jobId, status = status, createdAt = at, updatedAt = at,
        )
        val open = task(TaskStatus.ASSIGNED, now)
        val cancelled = task(TaskStatus.CANCELLED, now.minusSeconds(60))
        tasks.upsert(open)
        tasks.upsert(cancelled)

        // observeForUser includes the CANCELLED task and lists the newest first.
        assertEquals(listOf(open.id, cancelled.id), tasks.observeForUser(worker).first().map { it.id })
        assertEquals(2, tasks.observeByJob(jobId).first().size)
        // count leaves out the CANCELLED task.
        assertEquals(1, tasks.count(org))
        tasks.updateStatus(open.id, TaskStatus.IN_PROGRESS, now)
        assertEquals(TaskStatus.IN_PROGRESS, tasks.getById(open.id)!!.status)
        tasks.markCompleted(open.id, now)
        tasks.getById(open.id)!!.let { assertEquals(TaskStatus.COMPLETED to now, it.status to it.completedAt) }
        // After completion the count drops to 0, so COMPLETED tasks are left out as well.
        assertEquals(0, tasks.count(org))
    }

    @Test
    fun leaveRequests() = runBlocking {
        val leave = db.leaveRequestDao()
        // Days are epoch-day numbers; the request runs from day to day + 2.
        val day = LocalDate.of(2026, 5, 4).toEpochDay()
        val request = LeaveRequestEntity(UUID.randomUUID(), org, worker, LeaveType.ANNUAL, LeaveStatus.PENDING,
            day, day + 2, "Tatil", null, null, now, now)
        leave.upsert(request)

        assertEquals(listOf(request.id), leave.observeForUser(worker).first().map { it.id })
        // A range starting on the last leave day still matches and one starting the next day does
        // not, so the end day is inclusive.
        assertEquals(listOf(request.id), leave.observeInRange(org, day + 2, day + 10).first().map { it.id })
        assertEquals(0, leave.observeInRange(org, day + 3, day + 10).first().size)
        leave.updateStatus(request.id, LeaveStatus.APPROVED, owner, "Tamam", now)
        leave.getById(request.id)!!.let { assertEquals(LeaveStatus.APPROVED to owner, it.status to it.reviewedByUserId) }
        // A cancel carries no reviewer.
        leave.updateStatus(request.id, LeaveStatus.CANCELLED, null, null, now)
        // Passing null clears the reviewer set by the approval.
        assertNull(leave.getById(request.id)!!.reviewedByUserId)
        // observeAll still returns the cancelled request.
        assertEquals(1, leave.observeAll(org).first().size)
    }

    @Test
    fun calendarsAndHolidays() = runBlocking {
        val calendars = db.calendarDao()
        val event = CalendarEntity(
            id = UUID.randomUUID(), organizationId = org, name = "Toplantı", type = CalendarType.MEETING,
            startTime = now, endTime = now.plus(1, ChronoUnit.HOURS), assignedPersonnelIds = "$worker",
            createdByUserId = owner, createdAt = now,
        )
        calendars.upsert(event)

        // The window reaches one day either side of the one-hour event.
        val range = now.minus(1, ChronoUnit.DAYS) to now.plus(1, ChronoUnit.DAYS)
        assertEquals(listOf(event.id), calendars.observeByDateRange(org, range.first, range.second).first().map { it.id })
        assertEquals(listOf(event.id),
            calendars.getEventsForUserInRange(worker, worker.toString(), range.first, range.second).map { it.id })
        calendars.softDelete(event.id)
        assertEquals(0, calendars.observeAll(org).first().size)
        // softDelete sets deleted, and getById still finds the row.
        assertEquals(true, calendars.getById(event.id)!!.deleted)

        val settings = CalendarSettingsEntity(UUID.randomUUID(), org, "MONDAY,FRIDAY", "08:00", "18:00")
        db.calendarSettingsDao().upsert(settings)
        // Data-class equality shows every settings column round-trips.
        assertEquals(settings, db.calendarSettingsDao().observe(org).first())

        val holidays = db.publicHolidayDao()
        val day = LocalDate.of(2026, 4, 23).toEpochDay()
        val holiday = PublicHolidayEntity(UUID.randomUUID(), org, "Ulusal Egemenlik", day, isRecurringYearly = true)
        holidays.upsert(holiday)
        // The holiday is found in a window around its day but not in one starting the day after.
        assertEquals(listOf(holiday), holidays.observeInRange(org, day - 1, day + 1).first())
        assertEquals(0, holidays.observeInRange(org, day + 1, day + 30).first().size)
    }
}
