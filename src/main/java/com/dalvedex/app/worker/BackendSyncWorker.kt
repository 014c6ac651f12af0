/*
 * Runs one two-way sync pass as a WorkManager coroutine worker. doWork first pushes data queued on
 * the device: pending chat messages, media uploads, form submissions and reviews, action logs and
 * a stored messaging token. It then pulls server state into Room through the DAOs and the job
 * repository. Each stage runs inside step, so a failing stage is logged and the later ones still
 * run, and per-record work goes through each, so one bad record is skipped alone. Every API result
 * passes through dataOrNull, which sets the shared offline flag on a network error, and only that
 * flag turns the result into retry.
 */
package com.dalvedex.app.worker

import android.content.Context
import android.util.Log
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.dalvedex.app.data.auth.TokenManager
import com.dalvedex.app.data.local.dao.CalendarDao
import com.dalvedex.app.data.local.dao.CalendarSettingsDao
import com.dalvedex.app.data.local.dao.ChatMessageDao
import com.dalvedex.app.data.local.dao.FormSubmissionDao
import com.dalvedex.app.data.local.dao.FormTemplateDao
import com.dalvedex.app.data.local.dao.JobDao
import com.dalvedex.app.data.local.dao.JobParticipantDao
import com.dalvedex.app.data.local.dao.LeaveRequestDao
import com.dalvedex.app.data.local.dao.MediaDao
import com.dalvedex.app.data.local.dao.NotificationDao
import com.dalvedex.app.data.local.dao.OrganizationDao
import com.dalvedex.app.data.local.dao.PendingActionLogDao
import com.dalvedex.app.data.local.dao.RecurringJobDao
import com.dalvedex.app.data.local.dao.TaskDao
import com.dalvedex.app.data.local.dao.TriggerDao
import com.dalvedex.app.data.local.dao.UserDao
import com.dalvedex.app.data.local.entity.CalendarSettingsEntity
import com.dalvedex.app.data.local.entity.FormTemplateEntity
import com.dalvedex.app.data.local.entity.JobParticipantEntity
import com.dalvedex.app.data.local.entity.LeaveRequestEntity
import com.dalvedex.app.data.local.entity.NotificationEntity
import com.dalvedex.app.data.local.entity.RecurringJobEntity
import com.dalvedex.app.data.local.entity.TaskEntity
import com.dalvedex.app.data.local.entity.TriggerEntity
import com.dalvedex.app.data.local.entity.UserEntity
import com.dalvedex.app.data.remote.ActionLogApiService
import com.dalvedex.app.data.remote.ActionLogSyncRequest
import com.dalvedex.app.data.remote.ApiClient
import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.data.remote.CalendarApiService
import com.dalvedex.app.data.remote.CalendarSettingsApiService
import com.dalvedex.app.data.remote.ChatApiService
import com.dalvedex.app.data.remote.FeatureFlagApiService
import com.dalvedex.app.data.remote.FormApiService
import com.dalvedex.app.data.remote.FormSubmissionRemoteRequest
import com.dalvedex.app.data.remote.LeaveApiService
import com.dalvedex.app.data.remote.MediaApiService
import com.dalvedex.app.data.remote.NotificationApiService
import com.dalvedex.app.data.remote.RecurringJobApiService
import com.dalvedex.app.data.remote.SyncApiService
import com.dalvedex.app.data.remote.SyncJobDTO
import com.dalvedex.app.data.remote.SyncPullRemoteRequest
import com.dalvedex.app.data.remote.SyncTaskDTO
import com.dalvedex.app.data.remote.TriggerApiService
import com.dalvedex.app.data.remote.UserApiService
import com.dalvedex.app.domain.model.Job
import com.dalvedex.app.domain.model.enums.DeliveryState
import com.dalvedex.app.domain.model.enums.FormStatus
import com.dalvedex.app.domain.model.enums.JobScheduleType
import com.dalvedex.app.domain.model.enums.JobStatus
import com.dalvedex.app.domain.model.enums.JobTimeMode
import com.dalvedex.app.domain.model.enums.LeaveStatus
import com.dalvedex.app.domain.model.enums.LeaveType
import com.dalvedex.app.domain.model.enums.NotificationType
import com.dalvedex.app.domain.model.enums.RoleInJob
import com.dalvedex.app.domain.model.enums.TaskStatus
import com.dalvedex.app.domain.model.enums.TriggerStatus
import com.dalvedex.app.domain.model.enums.TriggerType
import com.dalvedex.app.util.GeofenceService
import com.dalvedex.app.domain.model.enums.UserRole
import com.dalvedex.app.domain.model.toDomain
import com.dalvedex.app.domain.repository.IJobRepository
import com.dalvedex.core.common.feature.FeatureFlag
import com.dalvedex.core.common.feature.FeatureFlagManager
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.UUID
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * İki yönlü backend senkronizasyonu. Önce yerelde bekleyenler gönderilir (PENDING mesajlar,
 * gönderilmemiş formlar, eylem kayıtları, yüklenmemiş medya, bekleyen FCM token), sonra sunucudaki
 * değişiklikler Room'a alınır (iş ve görevler, bildirimler, özellik bayrakları, kullanıcılar,
 * izinler, tetikleyiciler, tekrarlayan işler, form şablonları, takvim ayarları). Oturum yoksa
 * hiçbir şey yapılmaz; ağ yoksa yeniden denenir.
 */
@HiltWorker
class BackendSyncWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val syncApiService: SyncApiService,
    private val jobRepo: IJobRepository,
    private val formSubmissionDao: FormSubmissionDao,
    private val formTemplateDao: FormTemplateDao,
    private val formApiService: FormApiService,
    private val featureFlagApiService: FeatureFlagApiService,
    private val featureFlagManager: FeatureFlagManager,
    private val notificationApiService: NotificationApiService,
    private val notificationDao: NotificationDao,
    private val taskDao: TaskDao,
    private val recurringJobApiService: RecurringJobApiService,
    private val recurringJobDao: RecurringJobDao,
    private val leaveApiService: LeaveApiService,
    private val leaveRequestDao: LeaveRequestDao,
    // The calendar API has no list call, so calendars are not pulled
    calendarApiService: CalendarApiService,
    calendarDao: CalendarDao,
    private val triggerApiService: TriggerApiService,
    private val triggerDao: TriggerDao,
    private val userApiService: UserApiService,
    private val userDao: UserDao,
    private val calendarSettingsApiService: CalendarSettingsApiService,
    private val calendarSettingsDao: CalendarSettingsDao,
    private val actionLogApiService: ActionLogApiService,
    private val pendingActionLogDao: PendingActionLogDao,
    private val chatApiService: ChatApiService,
    private val chatMessageDao: ChatMessageDao,
    private val jobParticipantDao: JobParticipantDao,
    private val tokenManager: TokenManager,
    // Media uploads go through UploadWorker, which also swaps the ids in the message payload
    mediaApiService: MediaApiService,
    private val mediaDao: MediaDao,
    private val jobDao: JobDao,
    private val apiClient: ApiClient,
    private val organizationDao: OrganizationDao,
) : CoroutineWorker(appContext, workerParams) {

    /** Set when a call found no network; the run then ends in retry. */
    private var offline = false

    // Without a session the run reports success and does nothing, so a signed-out device is not
    // retried over and over.
    override suspend fun doWork(): Result {
        if (!tokenManager.isLoggedIn()) return Result.success()
        // The organization id comes from the token and falls back to the first organization row in
        // Room. An id string that does not parse as a UUID counts as missing.
        val orgId = tokenManager.getOrganizationId()?.toUuid() ?: organizationDao.getFirst()?.id
        // userId may stay null. Pulls that need a creator then use the server's value and skip any
        // record that has neither.
        val userId = tokenManager.getUserId()?.toUuid()

        // Push first, so the pull below sees our own changes
        step("chat") { pushChatMessages() }
        // This only queues UploadWorker runs; the uploads themselves happen in that worker.
        step("media") { enqueueLocalMedia() }
        step("forms") { pushFormSubmissions() }
        step("actionLogs") { pushActionLogs() }
        step("fcmToken") { pushPendingFcmToken() }

        // Feature flags are not tied to an organization, so they are pulled even when orgId is
        // null.
        step("featureFlags") { pullFeatureFlags() }
        // With no organization id every organization-scoped pull is skipped, and the run can still
        // end in success.
        if (orgId != null) {
            step("users") { pullUsers(orgId) }
            step("jobs") { pullJobsAndTasks(orgId) }
            step("leaves") { pullLeaves(orgId) }
            step("triggers") { pullTriggers(orgId, userId) }
            step("recurringJobs") { pullRecurringJobs(orgId, userId) }
            step("formTemplates") { pullFormTemplates(orgId, userId) }
            step("calendarSettings") { pullCalendarSettings(orgId) }
            // Notifications are stored against the current user, so they are pulled only when that
            // id parses.
            if (userId != null) step("notifications") { pullNotifications(orgId, userId) }
        }
        // Backend errors and thrown exceptions do not cause a retry. Only a NetworkError result or
        // a failed token call sets offline, and WorkManager then reschedules with its backoff.
        return if (offline) Result.retry() else Result.success()
    }

    // ── Push ─────────────────────────────────────────────────────────────────

    private suspend fun pushChatMessages() {
        // Each pending message is tried once per run. A failed send leaves the row pending, so the
        // next run picks it up again.
        for (msg in chatMessageDao.getPendingMessages()) {
            // Messages with media are sent by UploadWorker once their files are up
            if (mediaDao.getByMessage(msg.id).isNotEmpty()) {
                // The message stays pending here. Because enqueueUpload uses the KEEP policy,
                // repeat runs do not queue a second upload for the same message.
                enqueueUpload(msg.id)
                continue
            }
            // The local message id is passed as the idempotency key, so every resend of the same
            // message carries the same key.
            val sent = chatApiService.sendMessage(
                jobId = msg.jobId.toString(),
                type = msg.type.name,
                payloadJson = msg.payloadJson,
                subtype = msg.subtype,
                idempotencyKey = msg.id.toString(),
            ).dataOrNull()
            // Only a non-null response moves the message to SENT; an error or network failure
            // leaves it pending.
            if (sent != null) chatMessageDao.updateDeliveryState(msg.id, DeliveryState.SENT)
        }
    }

    // Collects media rows that exist only on the device and drops those whose file is gone. It
    // then queues one upload per distinct message; for example, three photos on one message give a
    // single upload request.
    private suspend fun enqueueLocalMedia() {
        mediaDao.getLocalOnlyMedia()
            .filter { File(it.localPath).exists() }
            .map { it.messageId }
            .distinct()
            .forEach { enqueueUpload(it) }
    }

    // Builds a one-time UploadWorker request that carries the message id and needs a connected
    // network. Naming the unique work by message id ties every call for the same message to one
    // queued work.
    private fun enqueueUpload(messageId: UUID) {
        val request = OneTimeWorkRequestBuilder<UploadWorker>()
            .setInputData(workDataOf(UploadWorker.KEY_MESSAGE_ID to messageId.toString()))
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .addTag(UploadWorker.TAG)
            .build()
        // KEEP: an upload already queued for this message is left alone
        WorkManager.getInstance(applicationContext)
            .enqueueUniqueWork("upload_$messageId", ExistingWorkPolicy.KEEP, request)
    }

    // markSynced runs only after a non-null response, so rows that fail are sent again on a later
    // run.
    private suspend fun pushFormSubmissions() {
        for (entity in formSubmissionDao.getPendingSync()) {
            // Drafts stay on the device
            if (entity.status == FormStatus.DRAFT) continue
            // A reviewed row goes out as its review, not as a new submission
            if (entity.status == FormStatus.APPROVED || entity.status == FormStatus.REJECTED) {
                // Sends the status name and rejection note to the submission's status call instead
                // of resubmitting its field values.
                val reviewed = formApiService.updateSubmissionStatus(entity.id.toString(), entity.status.name, entity.rejectionNote)
                if (reviewed.dataOrNull() != null) formSubmissionDao.markSynced(entity.id)
                continue
            }
            // Field values become a map from field id to the value to send. If two values share a
            // field id, associate keeps the last one.
            val values = entity.toDomain().fieldValues()
                .associate { it.fieldId to it.sentValue() }
            // isDraft is always false here because drafts were skipped above.
            val request = FormSubmissionRemoteRequest(
                id = entity.id.toString(),
                templateId = entity.templateId.toString(),
                jobId = entity.jobId?.toString(),
                values = values,
                isDraft = false,
            )
            if (formApiService.submitForm(request).dataOrNull() != null) formSubmissionDao.markSynced(entity.id)
        }
    }

    // All unsynced logs go out in one batch. On success every id in the batch is marked synced; on
    // failure none is, so the whole batch is resent next run.
    private suspend fun pushActionLogs() {
        val logs = pendingActionLogDao.getUnsynced()
        if (logs.isEmpty()) return
        val request = logs.map {
            // Epoch milliseconds are sent as an ISO-8601 UTC string ending in Z.
            ActionLogSyncRequest(
                id = it.id,
                actorRole = it.actorRole,
                category = it.category,
                actionCode = it.actionCode,
                resourceId = it.resourceId,
                resourceType = it.resourceType,
                payloadJson = it.payloadJson,
                timestamp = Instant.ofEpochMilli(it.timestamp).toString(),
            )
        }
        if (actionLogApiService.sync(request).dataOrNull() != null) pendingActionLogDao.markSynced(logs.map { it.id })
    }

    /** The token the messaging service could not send (MainActivity reads the same prefs). */
    private fun pushPendingFcmToken() {
        // The pending token sits in its own shared preferences file, separate from the sync cursor
        // prefs.
        val prefs = applicationContext.getSharedPreferences(FCM_PREFS, Context.MODE_PRIVATE)
        // Returns at once when no token is waiting.
        val token = prefs.getString(FCM_PENDING_TOKEN, null) ?: return
        // The body is a JSON object with a single fcmToken field, sent with PUT.
        val body = JSONObject().put("fcmToken", token).toString().toRequestBody("application/json".toMediaType())
        val request = apiClient.newRequest("/v1/users/me/fcm-token").put(body).build()
        val ok = try {
            // The call runs synchronously on the shared OkHttp client, and use closes the response
            // after its status is read.
            apiClient.httpClient.newCall(request).execute().use { it.isSuccessful }
        } catch (e: Exception) {
            // Any exception from the call marks the run offline, not only a network failure, so
            // the run ends in retry.
            offline = true
            false
        }
        // The token is removed only after a 2xx response. A rejected call keeps it for the next
        // run but does not force a retry.
        if (ok) prefs.edit().remove(FCM_PENDING_TOKEN).apply()
    }

    // ── Pull ─────────────────────────────────────────────────────────────────

    private suspend fun pullFeatureFlags() {
        // A failed flag call leaves every local flag as it was.
        val flags = featureFlagApiService.getFlags().dataOrNull() ?: return
        for (remote in flags) {
            // A remote flag matches a local one by its key or by its enum name. Unknown remote
            // flags are ignored, and local flags missing from the response keep their current
            // value.
            val flag = FeatureFlag.entries.firstOrNull { it.key == remote.flagName || it.name == remote.flagName } ?: continue
            featureFlagManager.setEnabled(flag, remote.enabled)
        }
    }

    private suspend fun pullUsers(orgId: UUID) {
        // If the user call fails, every stored user row stays as it is.
        val users = userApiService.getOrgUsers().dataOrNull() ?: return
        for (u in users) each("user ${u.id}") {
            val id = u.id.toUuid() ?: return@each
            // The stored row supplies the fallback for each field the server leaves null.
            val existing = userDao.getById(id)
            // The display name falls back from the server name to the stored name to the phone
            // number. Email falls back to an empty string, and the messaging token always comes
            // from the stored row.
            userDao.upsert(
                UserEntity(
                    id = id,
                    organizationId = u.organizationId?.toUuid() ?: orgId,
                    role = enumOr(u.role, existing?.role ?: UserRole.PERSONNEL),
                    displayName = u.fullName ?: existing?.displayName ?: u.phone,
                    phone = u.phone,
                    email = u.email ?: existing?.email ?: "",
                    isActive = u.isActive,
                    profilePhotoUrl = u.profilePhotoUrl ?: existing?.profilePhotoUrl,
                    fcmToken = existing?.fcmToken,
                )
            )
        }
    }

    // Delta pull of jobs and tasks. The syncedAt saved after the last complete pull is sent as the
    // cursor, or null when no pull has completed yet.
    private suspend fun pullJobsAndTasks(orgId: UUID) {
        val prefs = applicationContext.getSharedPreferences(SYNC_PREFS, Context.MODE_PRIVATE)
        val pulled = syncApiService.pull(SyncPullRemoteRequest(prefs.getString(KEY_LAST_SYNCED_AT, null))).dataOrNull() ?: return
        // Jobs are saved before tasks. map runs every record even after one fails and collects one
        // Boolean each. The cursor advances to the server's syncedAt only when all of them are
        // true; a single failure keeps the old cursor, so the whole window is pulled again.
        val saved = pulled.jobs.map { each("job ${it.id}") { saveJob(it, orgId) } } +
            pulled.tasks.map { each("task ${it.id}") { saveTask(it, orgId) } }
        // A record not saved (e.g. its organization row not there yet mid sign-in) is pulled again next time
        if (saved.all { it }) pulled.syncedAt?.let { prefs.edit().putString(KEY_LAST_SYNCED_AT, it).apply() }
    }

    // Merges a pulled job into Room. For a stored job, each nullable server field replaces the
    // stored value only when it is non-null, while title always comes from the server. A job not
    // yet on the device is built from the DTO plus defaults.
    private suspend fun saveJob(dto: SyncJobDTO, orgId: UUID) {
        // A malformed id returns without throwing, so the record still counts as saved for the
        // cursor.
        val id = dto.id.toUuid() ?: return
        val existing = jobDao.getById(id)?.toDomain()
        // A missing or unparsable server date keeps the stored one. For a new job, both dates
        // being present makes it TIMEBOXED, otherwise TIMELESS.
        val startAt = dto.startDate.toInstant() ?: existing?.startAt
        val endAt = dto.endDate.toInstant() ?: existing?.endAt
        val lat = dto.latitude ?: existing?.lat
        val lng = dto.longitude ?: existing?.lng
        // An unknown or missing status string keeps the stored status, or ACTIVE for a new job.
        val status = enumOr(dto.status, existing?.status ?: JobStatus.ACTIVE)
        // Fields left out of this copy, such as organization, time mode, schedule and creator,
        // stay as stored for a job already on the device.
        val job = existing?.copy(
            title = dto.title,
            description = dto.description ?: existing.description,
            tab = dto.category ?: existing.tab,
            startAt = startAt,
            endAt = endAt,
            lat = lat,
            lng = lng,
            radiusMeters = dto.geofenceRadius ?: existing.radiusMeters,
            status = status,
            address = dto.address ?: existing.address,
        ) ?: Job(
            id = id,
            organizationId = dto.organizationId?.toUuid() ?: orgId,
            title = dto.title,
            description = dto.description,
            tab = dto.category ?: "OTHER",
            timeMode = if (startAt != null && endAt != null) JobTimeMode.TIMEBOXED else JobTimeMode.TIMELESS,
            startAt = startAt,
            endAt = endAt,
            scheduleType = JobScheduleType.NONE,
            scheduleEvery = null,
            locationEnabled = lat != null && lng != null,
            lat = lat,
            lng = lng,
            radiusMeters = dto.geofenceRadius,
            status = status,
            createdAt = dto.createdAt.toInstant() ?: Instant.now(),
            address = dto.address,
            createdByUserId = dto.createdByUserId?.toUuid(),
            isTemplate = dto.isTemplate ?: false,
        )
        // The job is saved before its participants are written.
        jobRepo.save(job)
        // A null participant list leaves the stored participants untouched. An empty list writes
        // nothing and removes nothing.
        val participants = dto.participants ?: return
        // Stored participants are indexed by user so that a participant pulled again keeps its
        // local row id.
        val known = jobParticipantDao.getByJob(id).associateBy { it.userId }
        jobParticipantDao.insertAll(
            participants.mapNotNull { p ->
                val userId = p.userId.toUuid() ?: return@mapNotNull null
                // Id preference is the local row for this user, then the server's participant id,
                // then a fresh random UUID. The role defaults to ASSIGNEE.
                JobParticipantEntity(
                    id = known[userId]?.id ?: p.id?.toUuid() ?: UUID.randomUUID(),
                    jobId = id,
                    userId = userId,
                    roleInJob = enumOr(p.roleInJob, RoleInJob.ASSIGNEE),
                )
            }
        )
    }

    // Tasks follow the same merge rule as jobs: non-null server values win and stored values fill
    // the gaps.
    private suspend fun saveTask(dto: SyncTaskDTO, orgId: UUID) {
        val id = dto.id.toUuid() ?: return
        val existing = taskDao.getById(id)
        // A task with no assignee from either the server or the stored row is skipped without an
        // exception, so it still counts as saved for the cursor.
        val assignee = dto.assignedToUserId?.toUuid() ?: existing?.assigneeUserId ?: return
        // The assigner falls back to the assignee, so a new task with no creator is recorded as
        // assigned by its own assignee.
        val assigner = dto.createdByUserId?.toUuid() ?: existing?.assignerUserId ?: assignee
        val status = enumOr(dto.status, existing?.status ?: TaskStatus.ASSIGNED)
        val now = Instant.now()
        // A new task is first built from its required fields. The copy then applies the server
        // values to new and stored rows alike, and priority defaults to 0.
        taskDao.upsert(
            (existing ?: TaskEntity(
                id = id,
                organizationId = dto.organizationId?.toUuid() ?: orgId,
                title = dto.title,
                assigneeUserId = assignee,
                assignerUserId = assigner,
                status = status,
                createdAt = dto.createdAt.toInstant() ?: now,
                updatedAt = now,
            )).copy(
                title = dto.title,
                description = dto.description ?: existing?.description,
                assigneeUserId = assignee,
                jobId = dto.jobId?.toUuid() ?: existing?.jobId,
                status = status,
                priority = dto.priority ?: existing?.priority ?: 0,
                dueAt = dto.dueDate.toInstant() ?: existing?.dueAt,
                updatedAt = dto.updatedAt.toInstant() ?: now,
            )
        )
    }

    private suspend fun pullLeaves(orgId: UUID) {
        // Uses the content list of the leave response; a failed call leaves the stored leaves as
        // they are.
        val leaves = leaveApiService.getLeaves().dataOrNull()?.content ?: return
        for (l in leaves) each("leave ${l.id}") {
            val id = l.id.toUuid() ?: return@each
            val existing = leaveRequestDao.getById(id)
            // A leave with no resolvable user, start date or end date is skipped for that record
            // only, through return@each.
            val userId = l.personnelId?.toUuid() ?: existing?.userId ?: return@each
            val now = Instant.now()
            leaveRequestDao.upsert(
                LeaveRequestEntity(
                    id = id,
                    organizationId = l.organizationId?.toUuid() ?: orgId,
                    userId = userId,
                    type = enumOr(l.leaveType, existing?.type ?: LeaveType.ANNUAL),
                    status = enumOr(l.status, existing?.status ?: LeaveStatus.PENDING),
                    startDate = l.startDate.toEpochDay() ?: existing?.startDate ?: return@each,
                    endDate = l.endDate.toEpochDay() ?: existing?.endDate ?: return@each,
                    reason = l.reason ?: existing?.reason,
                    reviewedByUserId = l.approvedBy?.toUuid() ?: existing?.reviewedByUserId,
                    reviewNote = l.rejectionReason ?: existing?.reviewNote,
                    createdAt = l.createdAt.toInstant() ?: existing?.createdAt ?: now,
                    updatedAt = l.updatedAt.toInstant() ?: now,
                )
            )
        }
    }

    private suspend fun pullTriggers(orgId: UUID, userId: UUID?) {
        // If the trigger call fails, neither the trigger rows nor the geofence service are
        // touched.
        val triggers = triggerApiService.getTriggers().dataOrNull() ?: return
        // Set when a geofence trigger not yet in Room arrives, so the geofence service starts once
        // after the loop rather than once per trigger.
        var newGeofence = false
        for (t in triggers) each("trigger ${t.id}") {
            val id = t.id.toUuid() ?: return@each
            val existing = triggerDao.getById(id)
            // This compares the exact, case-sensitive type name, unlike enumOr, so a differently
            // cased GEOFENCE value does not set the flag.
            if (existing == null && t.triggerType == TriggerType.GEOFENCE.name) newGeofence = true
            val now = Instant.now()
            // A new trigger starts from a base row with defaults: {} for config and action JSON,
            // EVENT and ACTIVE. Its creator falls back to the current user, and the record is
            // skipped if neither exists.
            val base = existing ?: TriggerEntity(
                id = id,
                organizationId = t.organizationId?.toUuid() ?: orgId,
                name = t.name,
                type = enumOr(t.triggerType, TriggerType.EVENT),
                configJson = t.configJson ?: "{}",
                actionJson = t.actionJson ?: "{}",
                status = enumOr(t.status, TriggerStatus.ACTIVE),
                createdByUserId = t.createdByUserId?.toUuid() ?: userId ?: return@each,
                createdAt = t.createdAt.toInstant() ?: now,
                updatedAt = now,
            )
            // The copy overlays the server values on either base. An unknown type or status keeps
            // the base's value.
            triggerDao.upsert(
                base.copy(
                    name = t.name,
                    type = enumOr(t.triggerType, base.type),
                    configJson = t.configJson ?: base.configJson,
                    actionJson = t.actionJson ?: base.actionJson,
                    status = enumOr(t.status, base.status),
                    jobId = t.jobId?.toUuid() ?: base.jobId,
                    updatedAt = t.updatedAt.toInstant() ?: now,
                )
            )
        }
        // A location trigger new to this device registers now, not at the next session start
        if (newGeofence) GeofenceService.start(applicationContext, userId?.toString())
    }

    private suspend fun pullRecurringJobs(orgId: UUID, userId: UUID?) {
        val list = recurringJobApiService.list().dataOrNull() ?: return
        // Each row is rebuilt from server values, with the stored row and then fixed defaults as
        // fallbacks. List fields are stored comma-joined, so days [1, 3, 5] become "1,3,5".
        for (r in list) each("recurringJob ${r.id}") {
            val id = r.id.toUuid() ?: return@each
            val existing = recurringJobDao.getById(id)
            val now = Instant.now()
            recurringJobDao.upsert(
                RecurringJobEntity(
                    id = id,
                    organizationId = r.organizationId?.toUuid() ?: orgId,
                    title = r.title,
                    description = r.description ?: existing?.description,
                    categoryId = r.category ?: existing?.categoryId,
                    recurrenceFrequency = r.recurrenceFrequency ?: existing?.recurrenceFrequency ?: "WEEKLY",
                    recurrenceInterval = r.recurrenceInterval ?: existing?.recurrenceInterval ?: 1,
                    daysOfWeek = r.daysOfWeek?.joinToString(",") ?: existing?.daysOfWeek,
                    dayOfMonth = r.dayOfMonth ?: existing?.dayOfMonth,
                    endType = r.endType ?: existing?.endType ?: "NEVER",
                    endDate = r.endDate.toEpochDay() ?: existing?.endDate,
                    endCount = r.endCount ?: existing?.endCount,
                    estimatedDurationMinutes = r.estimatedDurationMinutes ?: existing?.estimatedDurationMinutes,
                    defaultPersonnelIds = r.defaultPersonnelIds?.joinToString(",") ?: existing?.defaultPersonnelIds,
                    locationName = r.locationName ?: existing?.locationName,
                    locationLat = r.locationLat ?: existing?.locationLat,
                    locationLng = r.locationLng ?: existing?.locationLng,
                    autoCreate = r.autoCreate ?: existing?.autoCreate ?: true,
                    advanceCreateDays = r.advanceCreateDays ?: existing?.advanceCreateDays ?: 7,
                    isActive = r.active ?: existing?.isActive ?: true,
                    totalCreatedCount = r.instanceCount ?: existing?.totalCreatedCount ?: 0,
                    notes = r.notes ?: existing?.notes,
                    createdByUserId = r.createdBy?.toUuid() ?: existing?.createdByUserId ?: userId ?: return@each,
                    createdAt = r.createdAt.toInstant() ?: existing?.createdAt ?: now,
                    updatedAt = r.updatedAt.toInstant() ?: now,
                )
            )
        }
    }

    private suspend fun pullFormTemplates(orgId: UUID, userId: UUID?) {
        // Uses the content list of the template response; a failed call leaves the stored
        // templates as they are.
        val templates = formApiService.getTemplates().dataOrNull()?.content ?: return
        for (t in templates) each("formTemplate ${t.id}") {
            val id = t.id.toUuid() ?: return@each
            val existing = formTemplateDao.getById(id)
            val now = Instant.now()
            // isActive and name always take the server value, and fieldsJson defaults to an empty
            // JSON array when neither side has one.
            formTemplateDao.upsert(
                FormTemplateEntity(
                    id = id,
                    organizationId = t.organizationId?.toUuid() ?: orgId,
                    name = t.name,
                    description = t.description ?: existing?.description,
                    fieldsJson = t.fieldsJson ?: existing?.fieldsJson ?: "[]",
                    createdByUserId = t.createdByUserId?.toUuid() ?: existing?.createdByUserId ?: userId ?: return@each,
                    isActive = t.active,
                    createdAt = t.createdAt.toInstant() ?: existing?.createdAt ?: now,
                    updatedAt = t.updatedAt.toInstant() ?: now,
                )
            )
        }
    }

    private suspend fun pullCalendarSettings(orgId: UUID) {
        // A failed settings call leaves the stored settings as they are.
        val s = calendarSettingsApiService.getSettings().dataOrNull() ?: return
        // The stored row is looked up by organization, and its id is reused so the upsert replaces
        // that row instead of adding a second one.
        val existing = calendarSettingsDao.get(orgId)
        // Public holidays always come from the stored row and never from the response. The other
        // fields fall back from server to stored to fixed defaults.
        calendarSettingsDao.upsert(
            CalendarSettingsEntity(
                id = existing?.id ?: s.id?.toUuid() ?: UUID.randomUUID(),
                organizationId = orgId,
                workDays = s.workDays ?: existing?.workDays ?: "MONDAY,TUESDAY,WEDNESDAY,THURSDAY,FRIDAY",
                workStartTime = s.workStartTime ?: existing?.workStartTime ?: "08:00",
                workEndTime = s.workEndTime ?: existing?.workEndTime ?: "18:00",
                defaultView = s.defaultView ?: existing?.defaultView ?: "WEEKLY",
                reminderHoursBefore = s.reminderHoursBefore ?: existing?.reminderHoursBefore ?: 2,
                categoryColorsJson = s.categoryColorsJson ?: existing?.categoryColorsJson,
                publicHolidaysJson = existing?.publicHolidaysJson,
            )
        )
    }

    private suspend fun pullNotifications(orgId: UUID, userId: UUID) {
        // Fetches only the first page of up to NOTIFICATION_PAGE items, so anything beyond those
        // 50 is not pulled in this run.
        val page = notificationApiService.getNotifications(0, NOTIFICATION_PAGE).dataOrNull() ?: return
        // Every entity is stamped with the current organization and user, and entries whose id
        // does not parse are dropped.
        notificationDao.insertAll(
            page.content.mapNotNull { n ->
                NotificationEntity(
                    id = n.id.toUuid() ?: return@mapNotNull null,
                    organizationId = orgId,
                    userId = userId,
                    title = n.title,
                    body = n.body,
                    type = enumOr(n.notificationType, NotificationType.SYSTEM),
                    referenceId = n.referenceId?.toUuid(),
                    isRead = n.read,
                    createdAt = n.createdAt.toInstant() ?: Instant.now(),
                )
            }
        )
    }

    // ── Helpers ──────────────────────────────────────────────────────────────

    /** A failing step is logged and the sync goes on with the next one. */
    private suspend fun step(name: String, block: suspend () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            // The exception is only logged, so it never affects whether the run returns retry.
            Log.w(TAG, "Sync adımı başarısız: $name", e)
        }
    }

    /** One bad record (e.g. a foreign key not yet on the device) skips only that record; false then. */
    private suspend fun each(what: String, block: suspend () -> Unit): Boolean {
        // Returning false lets a caller such as pullJobsAndTasks hold back its cursor when any
        // record failed.
        try {
            block()
            return true
        } catch (e: Exception) {
            Log.w(TAG, "Kayıt atlandı: $what", e)
            return false
        }
    }

    // Turns an ApiResult into its data or null. An Error is logged and does not mark the run
    // offline, while a NetworkError sets offline so the run ends in retry.
    private fun <T> ApiResult<T>.dataOrNull(): T? = when (this) {
        is ApiResult.Success -> data
        is ApiResult.Error -> {
            Log.w(TAG, "Backend hatası: $code $message")
            null
        }
        ApiResult.NetworkError -> {
            offline = true
            null
        }
    }

    // A malformed string gives null instead of throwing, and callers treat that as a missing id.
    private fun String.toUuid(): UUID? = runCatching { UUID.fromString(this) }.getOrNull()

    /** ISO instant, or a plain date taken as its UTC start. */
    private fun String?.toInstant(): Instant? {
        // Null or blank input gives null, so callers fall back to stored values.
        if (this.isNullOrBlank()) return null
        // First tries a full ISO instant. Otherwise it parses the first ten characters as a date
        // at UTC midnight, so a date-time without an offset loses its time part.
        return runCatching { Instant.parse(this) }.getOrNull()
            ?: runCatching { LocalDate.parse(take(10)).atStartOfDay().toInstant(ZoneOffset.UTC) }.getOrNull()
    }

    private fun String?.toEpochDay(): Long? {
        if (this.isNullOrBlank()) return null
        // Only the first ten characters are parsed, so a full timestamp gives the epoch day of its
        // date part, with any offset ignored.
        return runCatching { LocalDate.parse(take(10)).toEpochDay() }.getOrNull()
    }

    // Matches an enum constant by name, ignoring case, so "active" maps to ACTIVE; a null or
    // unknown name gives the fallback.
    private inline fun <reified E : Enum<E>> enumOr(name: String?, fallback: E): E =
        name?.let { n -> enumValues<E>().firstOrNull { it.name.equals(n, ignoreCase = true) } } ?: fallback

    companion object {
        private const val TAG = "BackendSync"
        /**
         * WORK_NAME and WORK_NAME_NOW are separate unique names, so an immediate request is not
         * absorbed by the periodic one.
         */
        const val WORK_NAME = "backend_sync"
        private const val WORK_NAME_NOW = "backend_sync_now"
        /**
         * These prefs hold the jobs-and-tasks cursor between runs.
         */
        private const val SYNC_PREFS = "dalvedex_sync"
        private const val KEY_LAST_SYNCED_AT = "last_synced_at"
        private const val FCM_PREFS = "dalvedex_fcm_pending"
        private const val FCM_PENDING_TOKEN = "pending_fcm_token"
        private const val NOTIFICATION_PAGE = 50

        /**
         * A getter, so each read builds a new Constraints object.
         */
        private val networkConstraints: Constraints
            get() = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

        /** Her 15 dakikada bir, ağ varken. */
        fun schedule(context: Context) {
            // Fifteen minutes is the shortest interval WorkManager allows for periodic work.
            val request = PeriodicWorkRequestBuilder<BackendSyncWorker>(15, TimeUnit.MINUTES)
                .setConstraints(networkConstraints)
                .addTag(WORK_NAME)
                .build()
            // With KEEP, calling schedule again leaves an existing schedule and its timing
            // unchanged.
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
        }

        /** Hemen bir senkronizasyon; sırada bekleyen varsa o yeterli. */
        fun enqueueImmediate(context: Context) {
            val request = OneTimeWorkRequestBuilder<BackendSyncWorker>()
                .setConstraints(networkConstraints)
                .addTag(WORK_NAME)
                .build()
            // With KEEP, further calls are ignored while an immediate sync is still enqueued or
            // running.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(WORK_NAME_NOW, ExistingWorkPolicy.KEEP, request)
        }
    }
}
