/*
 * Runs BackendSyncWorker once against the real Room database of SignedInDatabaseTest and a
 * signed-in backend session. It checks that a chat message stored locally as PENDING is pushed to
 * the server and then marked SENT. The worker is built by TestListenableWorkerBuilder with a
 * WorkerFactory that wires every constructor dependency from db and from one ApiClient over
 * session.tokenManager. The message is then read back with ChatApiService to confirm the server
 * holds the same id and payload.
 */
package com.dalvedex.app.worker

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.TestListenableWorkerBuilder
import com.dalvedex.app.data.auth.SignedInDatabaseTest
import com.dalvedex.app.data.local.entity.ChatMessageEntity
import com.dalvedex.app.data.remote.ActionLogApiService
import com.dalvedex.app.data.remote.ApiClient
import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.data.remote.CalendarApiService
import com.dalvedex.app.data.remote.CalendarSettingsApiService
import com.dalvedex.app.data.remote.ChatApiService
import com.dalvedex.app.data.remote.FeatureFlagApiService
import com.dalvedex.app.data.remote.FormApiService
import com.dalvedex.app.data.remote.LeaveApiService
import com.dalvedex.app.data.remote.MediaApiService
import com.dalvedex.app.data.remote.NotificationApiService
import com.dalvedex.app.data.remote.RecurringJobApiService
import com.dalvedex.app.data.remote.SyncApiService
import com.dalvedex.app.data.remote.TriggerApiService
import com.dalvedex.app.data.remote.UserApiService
import com.dalvedex.app.data.repository.JobRepositoryImpl
import com.dalvedex.app.domain.model.enums.DeliveryState
import com.dalvedex.app.domain.model.enums.MessageType
import com.dalvedex.core.common.feature.FeatureFlagManager
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

/**
 * A plain Application stands in for the app's own class, so the worker can only get its
 * dependencies from the factory below.
 */
@Config(application = Application::class)
class BackendSyncWorkerTest : SignedInDatabaseTest() {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun pushesPendingChatMessageAndMarksItSent() = runBlocking {
        // The sender is the signed-in user, whose id string from the sign-in result is parsed into
        // a UUID.
        val userId = UUID.fromString(session.signIn().user!!.id)
        // jobId and messageId are fresh random UUIDs, so the server holds no earlier message for
        // this job.
        val jobId = UUID.randomUUID()
        val messageId = UUID.randomUUID()
        db.chatMessageDao().insert(
            ChatMessageEntity(
                id = messageId,
                jobId = jobId,
                type = MessageType.TEXT,
                subtype = null,
                senderUserId = userId,
                createdAt = Instant.now(),
                payloadJson = """{"text":"Malzeme geldi"}""",
                deliveryState = DeliveryState.PENDING,
            )
        )

        // The custom factory is required because the worker's constructor takes many dependencies
        // that the default factory cannot supply.
        val worker = TestListenableWorkerBuilder<BackendSyncWorker>(context)
            .setWorkerFactory(factory())
            .build()

        // doWork runs inside runBlocking, and its result must equal a plain success with no output
        // data.
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        // getById followed by !! fails the test if the row was removed instead of updated.
        assertEquals(DeliveryState.SENT, db.chatMessageDao().getById(messageId)!!.deliveryState)
        // Reads the job's messages from the server. single() below requires exactly one, so a
        // message pushed twice would fail the test.
        val onServer = ChatApiService(ApiClient(session.tokenManager)).fetchMessages(jobId.toString(), 0, 20)
        val message = (onServer as ApiResult.Success).data.content.single()
        assertEquals(messageId.toString(), message.id)
        assertEquals("""{"text":"Malzeme geldi"}""", message.payloadJson)
    }

    /** The worker on the real DAOs and API services, as the committed factory builds it. */
    private fun factory() = object : WorkerFactory() {
        // workerClassName is ignored, and a BackendSyncWorker is always returned, since this
        // factory serves only this builder.
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker {
            val api = ApiClient(session.tokenManager)
            // newInstance takes the dependencies by position in constructor order, so any added or
            // reordered constructor parameter must be mirrored here. The job, participant and user
            // DAOs are passed both inside JobRepositoryImpl and on their own, all over the same
            // db.
            return BackendSyncWorker_Factory.newInstance(
                appContext, workerParameters,
                SyncApiService(api), JobRepositoryImpl(db.jobDao(), db.jobParticipantDao(), db.userDao()),
                db.formSubmissionDao(), db.formTemplateDao(), FormApiService(api),
                FeatureFlagApiService(api), FeatureFlagManager(appContext),
                NotificationApiService(api), db.notificationDao(), db.taskDao(),
                RecurringJobApiService(api), db.recurringJobDao(), LeaveApiService(api), db.leaveRequestDao(),
                CalendarApiService(api), db.calendarDao(), TriggerApiService(api), db.triggerDao(),
                UserApiService(api), db.userDao(), CalendarSettingsApiService(api), db.calendarSettingsDao(),
                ActionLogApiService(api), db.pendingActionLogDao(), ChatApiService(api), db.chatMessageDao(),
                db.jobParticipantDao(), session.tokenManager, MediaApiService(api, appContext), db.mediaDao(),
                db.jobDao(), api, db.organizationDao(),
            )
        }
    }
}
