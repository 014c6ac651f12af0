/*
 * Runs CreateJobUseCase in a signed-in database test and checks everything it leaves behind: the
 * stored job with its creator, the participant roles, one system message in the local chat, and
 * the same message on the backend. The test signs in first so that ChatApiService calls carry a
 * session. It then saves two users of one organization and invokes the use case with the worker
 * and manager as participants and the manager as creator.
 */
package com.dalvedex.app.domain.usecase

import com.dalvedex.app.data.auth.SignedInDatabaseTest
import com.dalvedex.app.data.local.payload.JobCreatedPayload
import com.dalvedex.app.data.remote.ApiClient
import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.data.remote.ChatApiService
import com.dalvedex.app.data.repository.ChatRepositoryImpl
import com.dalvedex.app.data.repository.JobRepositoryImpl
import com.dalvedex.app.data.repository.UserRepositoryImpl
import com.dalvedex.app.domain.model.Job
import com.dalvedex.app.domain.model.User
import com.dalvedex.app.domain.model.enums.DeliveryState
import com.dalvedex.app.domain.model.enums.JobScheduleType
import com.dalvedex.app.domain.model.enums.JobStatus
import com.dalvedex.app.domain.model.enums.JobTimeMode
import com.dalvedex.app.domain.model.enums.MessageSubtype
import com.dalvedex.app.domain.model.enums.MessageType
import com.dalvedex.app.domain.model.enums.RoleInJob
import com.dalvedex.app.domain.model.enums.UserRole
import com.dalvedex.app.domain.usecase.job.CreateJobUseCase
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class CreateJobUseCaseTest : SignedInDatabaseTest() {

    @Test
    fun createsJobParticipantsAndSystemMessage() = runBlocking {
        session.signIn()
        val jobRepo = JobRepositoryImpl(db.jobDao(), db.jobParticipantDao(), db.userDao())
        val chatRepo = ChatRepositoryImpl(db.chatMessageDao(), db.userDao())
        val userRepo = UserRepositoryImpl(db.userDao())
        val chatApi = ChatApiService(ApiClient(session.tokenManager))
        val org = UUID.randomUUID()
        val manager = User(UUID.randomUUID(), org, UserRole.MANAGER, "Mehmet Kaya", "+905551112233")
        val worker = User(UUID.randomUUID(), org, UserRole.PERSONNEL, "Ali Demir", "+905551112244")
        userRepo.saveAll(listOf(manager, worker))
        val job = Job(
            id = UUID.randomUUID(), organizationId = org, title = "Zemin Seramik", description = null,
            tab = "Genel", timeMode = JobTimeMode.TIMEBOXED, startAt = null, endAt = null,
            scheduleType = JobScheduleType.NONE, scheduleEvery = null, locationEnabled = false,
            lat = null, lng = null, radiusMeters = null, status = JobStatus.ACTIVE, createdAt = Instant.now(),
        )

        // The worker is listed first. The assertions below expect the creator to be SUPERVISOR and
        // the other listed user ASSIGNEE.
        CreateJobUseCase(jobRepo, chatRepo, userRepo, chatApi)(job, listOf(worker.id, manager.id), manager.id)

        assertEquals(manager.id, jobRepo.getById(job.id)!!.createdByUserId)
        val roles = jobRepo.getParticipants(job.id).associate { it.userId to it.roleInJob }
        assertEquals(mapOf(manager.id to RoleInJob.SUPERVISOR, worker.id to RoleInJob.ASSIGNEE), roles)
        // single() asserts that creating the job leaves exactly one message in its chat.
        val message = chatRepo.getMessages(job.id).single()
        assertEquals(MessageType.SYSTEM, message.type)
        assertEquals(MessageSubtype.JOB_CREATED, message.subtype)
        // The message must already be SENT, not pending, when the use case returns.
        assertEquals(DeliveryState.SENT, message.deliveryState)
        val payload = Json.decodeFromString(JobCreatedPayload.serializer(), message.payloadJson)
        // The payload holds the job title, the creator's id as a string and the creator's display
        // name.
        assertEquals(JobCreatedPayload("Zemin Seramik", manager.id.toString(), "Mehmet Kaya"), payload)
        // The stand-in holds the same message under the local id.
        val remote = (chatApi.fetchMessages(job.id.toString(), 0, 10) as ApiResult.Success).data.content.single()
        assertEquals(message.id.toString(), remote.id)
    }
}
