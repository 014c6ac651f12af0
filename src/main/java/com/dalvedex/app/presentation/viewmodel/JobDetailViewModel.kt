/*
 * Backs a job detail screen. It reads the job id from saved navigation state, exposes the job, its
 * participants and the organization's PERSONNEL users as StateFlows, and runs edits that change
 * the local repositories first and then call the backend. Backend failures are caught, so a change
 * stays local when the network call fails. Adding or removing people also saves a SYSTEM chat
 * message as PENDING, sends it, and then marks it SENT or FAILED from the ApiResult.
 */
package com.dalvedex.app.presentation.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvedex.app.data.local.payload.ParticipantAddedPayload
import com.dalvedex.app.data.local.payload.ParticipantRemovedPayload
import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.data.remote.ChatApiService
import com.dalvedex.app.data.remote.JobApiService
import com.dalvedex.app.data.remote.JobUpdateRequest
import com.dalvedex.app.data.remote.UserApiService
import com.dalvedex.app.data.remote.UserCreateRequest
import com.dalvedex.app.domain.model.ChatMessage
import com.dalvedex.app.domain.model.Job
import com.dalvedex.app.domain.model.JobParticipant
import com.dalvedex.app.domain.model.User
import com.dalvedex.app.domain.model.enums.DeliveryState
import com.dalvedex.app.domain.model.enums.JobStatus
import com.dalvedex.app.domain.model.enums.MessageSubtype
import com.dalvedex.app.domain.model.enums.MessageType
import com.dalvedex.app.domain.model.enums.RoleInJob
import com.dalvedex.app.domain.model.enums.UserRole
import com.dalvedex.app.domain.repository.IChatRepository
import com.dalvedex.app.domain.repository.IJobRepository
import com.dalvedex.app.domain.repository.IOrganizationRepository
import com.dalvedex.app.domain.repository.IUserRepository
import com.dalvedex.app.util.PhoneNumberFormatter
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * Repositories hold the local copy that the flows observe, and the API services carry the same
 * changes to the backend.
 */
@HiltViewModel
class JobDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    internal val jobRepo: IJobRepository,
    internal val userRepo: IUserRepository,
    private val orgRepo: IOrganizationRepository,
    internal val chatRepo: IChatRepository,
    internal val jobApiService: JobApiService,
    internal val chatApiService: ChatApiService,
    internal val userApiService: UserApiService
) : ViewModel() {

    /**
     * A missing argument becomes an empty string, which UUID.fromString rejects, so jobId ends up
     * null.
     */
    private val jobIdStr = savedStateHandle.get<String>("jobId") ?: ""
    /**
     * Every action below returns at once when this is null, so a screen opened with a bad id shows
     * no data and ignores edits.
     */
    private val jobId = runCatching { UUID.fromString(jobIdStr) }.getOrNull()

    /**
     * ignoreUnknownKeys only matters when decoding; in this class the instance only encodes the
     * payloads that are stored in messages.
     */
    internal val json = Json { prettyPrint = false; ignoreUnknownKeys = true }

    /**
     * WhileSubscribed(5_000) keeps the repository flow running for 5 seconds after the last
     * collector leaves, so a quick configuration change does not restart it. With no valid id, the
     * screen gets a fixed null that never changes.
     */
    val job: StateFlow<Job?> = jobId?.let { jobRepo.observeById(it) }
        ?.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)
        ?: MutableStateFlow(null)

    /**
     * Same sharing policy as job; without a valid id this stays an empty list.
     */
    val participants: StateFlow<List<JobParticipant>> = jobId?.let { jobRepo.observeParticipants(it) }
        ?.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
        ?: MutableStateFlow(emptyList())

    /** PERSONNEL members of the organization */
    @OptIn(ExperimentalCoroutinesApi::class)
    val availablePersonnel: StateFlow<List<User>> = orgRepo.observeFirst()
        .flatMapLatest { org ->
            if (org == null) kotlinx.coroutines.flow.flowOf(emptyList())
            else userRepo.observeAllByOrg(org.id).map { users -> users.filter { it.role == UserRole.PERSONNEL } }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * The local status is set before the backend delete, so observers of job see DELETED even when
     * the network call fails.
     */
    fun deleteJob() {
        val id = jobId ?: return
        viewModelScope.launch {
            jobRepo.updateStatus(id, JobStatus.DELETED)
            // A failed delete is dropped, which leaves only the local status change.
            try { jobApiService.deleteJob(id.toString()) } catch (e: Exception) { }
        }
    }

    /**
     * Writes locally first, so the job flow updates right away whatever the backend call does.
     */
    fun updateStatus(status: JobStatus) {
        val id = jobId ?: return
        viewModelScope.launch {
            jobRepo.updateStatus(id, status)
            try {
                // The backend gets the enum constant's name, for example "IN_PROGRESS" for a
                // constant of that name.
                jobApiService.updateJobStatus(id.toString(), status.name)
            } catch (e: Exception) {
                // Backend update failed — status already saved locally
            }
        }
    }

    /** Adds personnel to this job and saves a PARTICIPANT_ADDED system message */
    fun addParticipants(userIds: List<UUID>, addedByName: String = "") {
        // Each call below runs in order inside one coroutine, so the system message is built only
        // after all backend link attempts finish.
        val id = jobId ?: return
        // Every user id becomes an ASSIGNEE row with a fresh random row id; passing the same user
        // twice creates two rows here.
        viewModelScope.launch {
            jobRepo.addParticipants(
                userIds.map { uid ->
                    JobParticipant(
                        id = UUID.randomUUID(),
                        jobId = id,
                        userId = uid,
                        roleInJob = RoleInJob.ASSIGNEE
                    )
                }
            )

            // Link each personnel to the job in the backend
            userIds.forEach { personnelId ->
                try {
                    // Each personnel id is a separate updateJob call on the IO dispatcher, so one
                    // failure does not stop the others.
                    withContext(Dispatchers.IO) {
                        jobApiService.updateJob(id.toString(), JobUpdateRequest(personnelId = personnelId.toString()))
                    }
                } catch (e: Exception) { }
            }

            // Users not found locally are left out of the names, while addedUserIds below still
            // lists every id. With three ids and one unknown user, the payload has 3 ids and 2
            // names.
            val names = userIds.mapNotNull { userRepo.getById(it)?.displayName }
            // When no added user is known locally, no chat message is written at all.
            if (names.isNotEmpty()) {
                val payload = ParticipantAddedPayload(
                    addedUserIds = userIds.map { it.toString() },
                    addedNames = names,
                    addedByName = addedByName
                )
                // This same id is used as the local message key and sent as client_message_id,
                // which ties the server copy to the local row.
                val msgId = UUID.randomUUID()
                // The payload is serialized once, and that string is both stored and sent, so the
                // local and remote copies match.
                val payloadJson = json.encodeToString(ParticipantAddedPayload.serializer(), payload)
                chatRepo.save(
                    ChatMessage(
                        id = msgId,
                        jobId = id,
                        type = MessageType.SYSTEM,
                        subtype = MessageSubtype.PARTICIPANT_ADDED,
                        senderUserId = null,
                        createdAt = Instant.now(),
                        payloadJson = payloadJson,
                        deliveryState = DeliveryState.PENDING
                    )
                )
                // An outcome that is neither Success nor Error, or a thrown exception, leaves the
                // message PENDING.
                try {
                    val res = withContext(Dispatchers.IO) {
                        // The payload goes as a JSON string inside the map, not as a nested
                        // object.
                        chatApiService.sendMessage(mapOf(
                            "job_id" to id.toString(),
                            "message_type" to MessageType.SYSTEM.name,
                            "message_subtype" to MessageSubtype.PARTICIPANT_ADDED.name,
                            "sent_at" to Instant.now().toString(),
                            "payload" to payloadJson,
                            "client_message_id" to msgId.toString()
                        ))
                    }
                    if (res is ApiResult.Success) chatRepo.updateDeliveryState(msgId, DeliveryState.SENT)
                    else if (res is ApiResult.Error) chatRepo.updateDeliveryState(msgId, DeliveryState.FAILED)
                } catch (e: Exception) { }
            }
        }
    }

    /** Removes a participant and saves a PARTICIPANT_REMOVED system message */
    fun removeParticipant(userId: UUID, removedByName: String = "") {
        val id = jobId ?: return
        viewModelScope.launch {
            val user = userRepo.getById(userId)
            // Users with the OWNER role are never removed. An unknown user has a null role, so
            // removal goes ahead with an empty display name.
            if (user?.role == UserRole.OWNER) return@launch
            val displayName = user?.displayName ?: ""
            // The local row is removed before the backend call, so the participants flow drops the
            // person even when the server request fails.
            jobRepo.removeParticipant(id, userId)
            // The server's row goes too, so the next sync doesn't bring the person back
            try {
                withContext(Dispatchers.IO) { jobApiService.removeParticipantByUserId(id.toString(), userId.toString()) }
            } catch (e: Exception) { }
            // The removal message is written even when the backend removal failed.
            val payload = ParticipantRemovedPayload(
                removedUserId = userId.toString(),
                removedName = displayName,
                removedByName = removedByName
            )
            val msgId = UUID.randomUUID()
            val payloadJson = json.encodeToString(ParticipantRemovedPayload.serializer(), payload)
            chatRepo.save(
                ChatMessage(
                    id = msgId,
                    jobId = id,
                    type = MessageType.SYSTEM,
                    subtype = MessageSubtype.PARTICIPANT_REMOVED,
                    senderUserId = null,
                    createdAt = Instant.now(),
                    payloadJson = payloadJson,
                    deliveryState = DeliveryState.PENDING
                )
            )
            try {
                val res = withContext(Dispatchers.IO) {
                    chatApiService.sendMessage(mapOf(
                        "job_id" to id.toString(),
                        "message_type" to MessageType.SYSTEM.name,
                        "message_subtype" to MessageSubtype.PARTICIPANT_REMOVED.name,
                        "sent_at" to Instant.now().toString(),
                        "payload" to payloadJson,
                        "client_message_id" to msgId.toString()
                    ))
                }
                // Same delivery-state rule as addParticipants: only Success and Error change it
                // from PENDING.
                if (res is ApiResult.Success) chatRepo.updateDeliveryState(msgId, DeliveryState.SENT)
                else if (res is ApiResult.Error) chatRepo.updateDeliveryState(msgId, DeliveryState.FAILED)
            } catch (e: Exception) { }
        }
    }

    /**
     * Each pair is a display name and a raw phone number; contacts are processed one at a time in
     * list order.
     */
    fun importContactsAsPersonnel(contacts: List<Pair<String, String>>, addedByName: String = "") {
        val id = jobId ?: return
        viewModelScope.launch {
            // Without a local organization nothing is created, not even local users.
            val org = orgRepo.getFirst() ?: return@launch
            val addedNames = mutableListOf<String>()
            val addedIds = mutableListOf<String>()

            contacts.forEach { (name, rawPhone) ->
                val fullPhone = PhoneNumberFormatter.toFullNumber(rawPhone)
                val localUserId = UUID.randomUUID()
                val user = User(
                    id = localUserId,
                    organizationId = org.id,
                    role = UserRole.PERSONNEL,
                    displayName = name,
                    phone = fullPhone
                )
                // The user is saved under a random local id first, so a participant can be linked
                // even if the backend call fails.
                userRepo.save(user)

                // This stays the local id unless the backend returns a different, parseable one.
                var backendUserId = localUserId
                try {
                    val res = withContext(Dispatchers.IO) {
                        // A backend Error result or an exception keeps the local-only user.
                        userApiService.createPersonnel(UserCreateRequest(phone = fullPhone, displayName = name))
                    }
                    if (res is ApiResult.Success) {
                        // Replace the local user when the backend assigns a different id
                        val realId = runCatching { UUID.fromString(res.data.id) }.getOrNull()
                        // The swap deletes the temporary row and saves a copy under the server id,
                        // so one user row remains, keyed like the backend.
                        if (realId != null && realId != localUserId) {
                            userRepo.deleteById(localUserId)
                            userRepo.save(user.copy(id = realId))
                            backendUserId = realId
                        }
                    }
                } catch (e: Exception) { }

                // The participant points at whichever id won above, so the local row and the
                // updateJob call below agree.
                jobRepo.addParticipants(listOf(JobParticipant(
                    id = UUID.randomUUID(),
                    jobId = id,
                    userId = backendUserId,
                    roleInJob = RoleInJob.ASSIGNEE
                )))

                try {
                    withContext(Dispatchers.IO) {
                        jobApiService.updateJob(id.toString(), JobUpdateRequest(personnelId = backendUserId.toString()))
                    }
                } catch (e: Exception) { }

                // Names are collected for every contact, whatever the backend did, so a non-empty
                // contacts list always produces a message once an organization exists.
                addedNames.add(name)
                addedIds.add(backendUserId.toString())
            }

            if (addedNames.isNotEmpty()) {
                val payload = ParticipantAddedPayload(
                    addedUserIds = addedIds,
                    addedNames = addedNames,
                    addedByName = addedByName
                )
                // Same save-as-PENDING and send steps as in addParticipants, with ids and names
                // taken from the loop in matching order.
                val msgId = UUID.randomUUID()
                val payloadJson = json.encodeToString(ParticipantAddedPayload.serializer(), payload)
                chatRepo.save(
                    ChatMessage(
                        id = msgId, jobId = id, type = MessageType.SYSTEM,
                        subtype = MessageSubtype.PARTICIPANT_ADDED, senderUserId = null,
                        createdAt = Instant.now(), payloadJson = payloadJson, deliveryState = DeliveryState.PENDING
                    )
                )
                try {
                    val res = withContext(Dispatchers.IO) {
                        chatApiService.sendMessage(mapOf(
                            "job_id" to id.toString(),
                            "message_type" to MessageType.SYSTEM.name,
                            "message_subtype" to MessageSubtype.PARTICIPANT_ADDED.name,
                            "sent_at" to Instant.now().toString(),
                            "payload" to payloadJson,
                            "client_message_id" to msgId.toString()
                        ))
                    }
                    if (res is ApiResult.Success) chatRepo.updateDeliveryState(msgId, DeliveryState.SENT)
                    else if (res is ApiResult.Error) chatRepo.updateDeliveryState(msgId, DeliveryState.FAILED)
                } catch (e: Exception) { }
            }
        }
    }
}
