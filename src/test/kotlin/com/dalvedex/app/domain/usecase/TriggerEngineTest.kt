/*
 * Checks that an event trigger on check-in fires no more often than its maxTriggerCount. The test
 * saves an organization, an owner and an active EVENT trigger whose config names CHECKIN as its
 * source and whose action sends a chat text. It then builds TriggerEngine on the test database,
 * the signed-in API services and the Robolectric application, and checks in twice on one job.
 * Afterwards the chat must hold one text, one TRIGGER_FIRED message, a count of 1 and a single log
 * naming the owner.
 */
package com.dalvedex.app.domain.usecase

import com.dalvedex.app.data.auth.SignedInDatabaseTest
import com.dalvedex.app.data.local.payload.TextPayload
import com.dalvedex.app.data.remote.ApiClient
import com.dalvedex.app.data.remote.ChatApiService
import com.dalvedex.app.data.remote.TaskApiService
import com.dalvedex.app.data.repository.ChatRepositoryImpl
import com.dalvedex.app.data.repository.OrganizationRepositoryImpl
import com.dalvedex.app.data.repository.TaskRepositoryImpl
import com.dalvedex.app.data.repository.TriggerRepositoryImpl
import com.dalvedex.app.data.repository.UserRepositoryImpl
import com.dalvedex.app.domain.model.Organization
import com.dalvedex.app.domain.model.Trigger
import com.dalvedex.app.domain.model.User
import com.dalvedex.app.domain.model.enums.MessageSubtype
import com.dalvedex.app.domain.model.enums.MessageType
import com.dalvedex.app.domain.model.enums.TriggerStatus
import com.dalvedex.app.domain.model.enums.TriggerType
import com.dalvedex.app.domain.model.enums.UserRole
import com.dalvedex.app.domain.usecase.trigger.TriggerEngine
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class TriggerEngineTest : SignedInDatabaseTest() {

    @Test
    fun checkInTriggerPostsItsMessageOnce() = runBlocking {
        session.signIn()
        val triggerRepo = TriggerRepositoryImpl(db.triggerDao(), db.triggerLogDao())
        val chatRepo = ChatRepositoryImpl(db.chatMessageDao(), db.userDao())
        val userRepo = UserRepositoryImpl(db.userDao())
        val apiClient = ApiClient(session.tokenManager)
        val org = UUID.randomUUID()
        // The trigger belongs to this organization, so it is saved before the trigger.
        OrganizationRepositoryImpl(db.organizationDao(), session.tokenManager).save(Organization(org, "Demo", "Europe/Istanbul", false))
        val owner = User(UUID.randomUUID(), org, UserRole.OWNER, "Ahmet Yılmaz", "+905551112233")
        userRepo.save(owner)
        val now = Instant.now()
        val trigger = Trigger(
            id = UUID.randomUUID(), organizationId = org, name = "Girişte selam", type = TriggerType.EVENT,
            configJson = """{"sourceEvent":"CHECKIN"}""",
            actionJson = """{"type":"SEND_CHAT_MESSAGE","chatMessage":"Hoş geldiniz"}""",
            status = TriggerStatus.ACTIVE, maxTriggerCount = 1,
            createdByUserId = owner.id, createdAt = now, updatedAt = now,
        )
        triggerRepo.save(trigger)
        val engine = TriggerEngine(
            triggerRepo, TaskRepositoryImpl(db.taskDao()), chatRepo, userRepo,
            ChatApiService(apiClient), TaskApiService(apiClient), RuntimeEnvironment.getApplication(),
        )
        // Messages are written and read back under this job id.
        val jobId = UUID.randomUUID()

        // The second check-in finds the trigger at its limit of one.
        engine.onCheckIn(jobId, owner.id)
        engine.onCheckIn(jobId, owner.id)

        val messages = chatRepo.getMessages(jobId)
        // single with a predicate asserts that exactly one TEXT message exists, and that its
        // decoded text is the configured wording.
        val text = messages.single { it.type == MessageType.TEXT }
        assertEquals("Hoş geldiniz", Json.decodeFromString(TextPayload.serializer(), text.payloadJson).text)
        assertEquals(1, messages.count { it.subtype == MessageSubtype.TRIGGER_FIRED })
        assertEquals(1, triggerRepo.getById(trigger.id)!!.triggerCount)
        assertEquals(owner.id, triggerRepo.getRecentLogs(trigger.id).single().userId)
    }
}
