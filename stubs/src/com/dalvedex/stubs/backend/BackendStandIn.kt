/*
 * Backend stand-in for DalveDex.
 *
 * It stands in for the DalveDex server that the app calls and that can't be had here: sign-in at
 * <base>/auth/... (send and verify an OTP code, organization choice, token refresh, logout), the REST
 * API at <base>/v1/... (jobs, participants, chat, check-ins, media, users, tasks, triggers, forms,
 * leaves, calendar, recurring jobs, notifications, permissions, sync, feature flags, action logs,
 * the FCM token) and the chat WebSocket at <base>/v1/jobs/{jobId}/ws. <base> is
 * http://127.0.0.1:<port>/api.
 *
 * Everything is kept in memory and every call does its work on the stored data. Sign-in is a plain
 * stand-in: send-code issues a random six-digit code and prints it to this process's log (tests
 * read it with lastCodeFor). A phone that signs in for the first time gets its own organization as
 * OWNER; a phone invited into other organizations gets the organization choice.
 *
 * Start it with main (port from the first argument, default 8080, the app's default base URL), or
 * in-process with start(port) / shutdown(), port 0 choosing a free one.
 */
package com.dalvedex.stubs.backend

import java.net.InetAddress
import java.security.SecureRandom
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartReader
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

class BackendStandIn {

    private class User(val id: String, val phone: String, var fullName: String?, val createdAt: String) {
        var email: String? = null
        var fcmToken: String? = null
    }

    private class Membership(val userId: String, val orgId: String, var role: String, var active: Boolean = true)

    /** One signed-in session: a user acting in one organization. */
    private class Grant(val sessionId: String, val userId: String, val orgId: String, val expiresAt: Long)

    private class Caller(val user: User, val orgId: String, val role: String)

    private class ChatSocket(val jobId: String, val userId: String) {
        var socket: WebSocket? = null
    }

    private val server = MockWebServer()
    private val lock = Any()
    private val json = Json { ignoreUnknownKeys = true }
    private val random = SecureRandom()

    private val users = LinkedHashMap<String, User>()
    private val orgNames = LinkedHashMap<String, String>()
    private val memberships = mutableListOf<Membership>()
    private val issuedCodes = HashMap<String, String>()
    private val orgChoices = HashMap<String, String>()
    private val accessTokens = HashMap<String, Grant>()
    private val refreshTokens = HashMap<String, Grant>()
    private val accessTtlMillis = 60 * 60 * 1000L

    /** The /v1 records, one table per kind, each keyed by id. */
    private val tables = HashMap<String, LinkedHashMap<String, JsonObject>>()
    private val mediaBytes = HashMap<String, ByteArray>()
    private val sockets = mutableListOf<ChatSocket>()

    /** How many refresh requests were granted. */
    var refreshCount = 0
        private set

    val port: Int get() = server.port
    val baseUrl: String get() = "http://127.0.0.1:$port/api"

    fun start(port: Int = 0): BackendStandIn {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                try {
                    synchronized(lock) { handle(request) }
                } catch (e: Exception) {
                    log("error on ${request.method} ${request.path}: $e")
                    fail(500, "Sunucu hatası")
                }
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
        log("listening at $baseUrl")
        return this
    }

    fun shutdown() {
        synchronized(lock) { sockets.forEach { it.socket?.close(1001, null) } }
        server.shutdown()
    }

    /** The code last issued to [phone] and not yet used. */
    fun lastCodeFor(phone: String): String? = synchronized(lock) { issuedCodes[phone] }

    /** Makes every issued access token expired, as if its lifetime had passed. */
    fun expireAccessTokens() = synchronized(lock) {
        accessTokens.replaceAll { _, g -> Grant(g.sessionId, g.userId, g.orgId, 0L) }
    }

    /** Revokes every refresh token, so the next refresh is refused. */
    fun revokeRefreshTokens() = synchronized(lock) { refreshTokens.clear() }

    /** While set, uploads are refused with 503, as a busy server refuses them. */
    @Volatile var uploadsRefused = false

    // ── Routing ──────────────────────────────────────────────────────────────────────────────

    private fun handle(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return fail(400, "Geçersiz istek")
        val segments = url.pathSegments.filter { it.isNotEmpty() }
        if (segments.firstOrNull() != "api") return fail(404, "Bulunamadı")
        val path = segments.drop(1)
        val method = request.method ?: "GET"
        if (path.firstOrNull() == "auth") return handleAuth(method, path.drop(1), request)
        if (path.firstOrNull() != "v1") return fail(404, "Bulunamadı")

        val caller = authorize(request) ?: return fail(401, "Oturum süresi doldu")
        val route = Route(method, path.drop(1))
        val body: JsonObject by lazy { bodyObject(request) }
        val query = { name: String -> url.queryParameter(name) }
        return with(route) {
            when {
                // Jobs and participants
                on("POST", "jobs") -> createJob(caller, body)
                on("PUT", "jobs/{id}") -> updateJob(caller, p("id"), body)
                on("PATCH", "jobs/{id}/status") -> updateJobStatus(caller, p("id"), body.str("status"))
                on("DELETE", "jobs/{id}") -> updateJobStatus(caller, p("id"), "DELETED")
                on("GET", "jobs/{id}/participants") -> ok(participantsOf(p("id")))
                on("POST", "jobs/{id}/participants") ->
                    addParticipant(caller, p("id"), body.str("userId"), body.str("roleInJob") ?: "ASSIGNEE")
                on("DELETE", "jobs/{id}/participants/{userId}") -> removeParticipant(p("id"), p("userId"))
                // Chat
                on("GET", "jobs/{id}/messages") ->
                    listMessages(p("id"), query("page")?.toIntOrNull() ?: 0, query("size")?.toIntOrNull() ?: 20)
                on("POST", "jobs/{id}/messages") -> ok(
                    postMessage(
                        caller, p("id"), body.str("id"), body.str("messageType") ?: "TEXT",
                        body.str("subtype"), body.str("payloadJson") ?: "{}",
                    )
                )
                on("POST", "jobs/{id}/progress") -> ok(
                    postMessage(caller, p("id"), request.getHeader("Idempotency-Key"), "PROGRESS", null, bodyText(request))
                )
                on("POST", "jobs/{id}/alarms") -> ok(
                    postMessage(caller, p("id"), request.getHeader("Idempotency-Key"), "SYSTEM", "ALARM", bodyText(request))
                )
                on("GET", "jobs/{id}/ws") -> openChatSocket(caller, p("id"), request)
                on("POST", "checkins") -> ok(
                    insert(
                        "checkins", caller, body,
                        "userId" to caller.user.id, "checkedInAt" to now(),
                    )
                )
                // Media
                on("POST", "media") -> uploadMedia(caller, request)
                on("GET", "media/{id}") -> mediaMetadata(p("id"))
                on("GET", "media/{id}/download") -> downloadMedia(p("id"))
                // Users
                on("GET", "users/me") -> ok(profile(caller.user, caller.orgId))
                on("PUT", "users/me") -> {
                    caller.user.fullName = body.str("fullName") ?: caller.user.fullName
                    caller.user.email = body.str("email") ?: caller.user.email
                    body.str("fcmToken")?.let { caller.user.fcmToken = it }
                    ok(profile(caller.user, caller.orgId))
                }
                on("PUT", "users/me/fcm-token") -> {
                    caller.user.fcmToken = body.str("fcmToken")
                    okEmpty()
                }
                on("GET", "users") -> ok(JsonArray(membersOf(caller.orgId).map { profile(users.getValue(it.userId), caller.orgId) }))
                on("POST", "users/invite") ->
                    invite(caller, body.str("phone"), body.str("fullName"), body.str("role") ?: "PERSONNEL")
                on("POST", "users") -> invite(caller, body.str("phone"), body.str("displayName"), "PERSONNEL")
                on("PATCH", "users/{id}/active") -> updateMember(caller, p("id")) { it.active = body.bool("active") ?: it.active }
                on("PATCH", "users/{id}/role") -> updateMember(caller, p("id")) { it.role = body.str("role") ?: it.role }
                on("GET", "users/{id}/related-data") -> ok(relatedData(caller.orgId, p("id")))
                on("DELETE", "users/{id}") -> {
                    if (!memberships.removeIf { it.userId == p("id") && it.orgId == caller.orgId }) {
                        fail(404, "Kullanıcı bulunamadı")
                    } else okEmpty()
                }
                // Tasks
                on("POST", "tasks") -> {
                    val task = insert("tasks", caller, body, "status" to "ASSIGNED", "createdByUserId" to caller.user.id)
                    task.str("assignedToUserId")?.let {
                        notify(it, caller.orgId, "TASK_ASSIGNED", "Yeni görev", task.str("title") ?: "", task.str("id"))
                    }
                    ok(task)
                }
                on("PATCH", "tasks/{id}/status") -> update("tasks", caller, p("id"), "status" to body.str("status"))
                // Triggers
                on("GET", "triggers") -> ok(JsonArray(rowsOf("triggers", caller.orgId)))
                on("POST", "triggers") -> ok(insert("triggers", caller, body, "status" to "ACTIVE", "createdByUserId" to caller.user.id))
                on("PUT", "triggers/{id}") -> update("triggers", caller, p("id"), body)
                on("DELETE", "triggers/{id}") -> remove("triggers", caller, p("id"))
                // Forms
                on("GET", "forms/templates") -> page(rowsOf("formTemplates", caller.orgId).filter { it.bool("active") != false }, 0, Int.MAX_VALUE)
                on("POST", "forms/templates") ->
                    ok(insert("formTemplates", caller, body, "active" to true, "createdByUserId" to caller.user.id))
                on("DELETE", "forms/templates/{id}") -> update("formTemplates", caller, p("id"), "active" to false)
                on("GET", "forms/submissions") -> page(rowsOf("formSubmissions", caller.orgId), 0, Int.MAX_VALUE)
                on("POST", "forms/submissions") -> submitForm(caller, body)
                on("PATCH", "forms/submissions/{id}/status") -> reviewForm(caller, p("id"), body.str("status"), body.str("note"))
                // Leaves
                on("GET", "leaves") -> page(rowsOf("leaves", caller.orgId), 0, Int.MAX_VALUE)
                on("GET", "leaves/me") -> page(rowsOf("leaves", caller.orgId).filter { it.str("personnelId") == caller.user.id }, 0, Int.MAX_VALUE)
                on("POST", "leaves") -> ok(insert("leaves", caller, body, "personnelId" to caller.user.id, "status" to "PENDING"))
                on("POST", "leaves/{id}/approve") -> reviewLeave(caller, p("id"), "APPROVED", null)
                on("POST", "leaves/{id}/reject") -> reviewLeave(caller, p("id"), "REJECTED", body.str("note"))
                on("POST", "leaves/{id}/cancel") -> update("leaves", caller, p("id"), "status" to "CANCELLED")
                // Calendar
                on("POST", "calendar/events") -> ok(insert("calendarEvents", caller, body, "createdByUserId" to caller.user.id))
                on("PUT", "calendar/events/{id}") -> update("calendarEvents", caller, p("id"), body)
                on("DELETE", "calendar/events/{id}") -> remove("calendarEvents", caller, p("id"))
                on("GET", "calendar/settings") ->
                    rowsOf("calendarSettings", caller.orgId).firstOrNull()?.let { ok(it) } ?: fail(404, "Takvim ayarı yok")
                on("PUT", "calendar/settings") -> {
                    val existing = rowsOf("calendarSettings", caller.orgId).firstOrNull()
                    if (existing == null) ok(insert("calendarSettings", caller, body))
                    else update("calendarSettings", caller, existing.str("id")!!, body)
                }
                on("POST", "calendar/holidays") -> ok(insert("holidays", caller, body))
                on("DELETE", "calendar/holidays/{id}") -> remove("holidays", caller, p("id"))
                // Recurring jobs
                on("GET", "recurring-jobs") -> ok(JsonArray(rowsOf("recurringJobs", caller.orgId)))
                on("POST", "recurring-jobs") ->
                    // A rule sent again under its id (an edit) is updated in place
                    body.str("id")?.takeIf { row("recurringJobs", caller.orgId, it) != null }
                        ?.let { update("recurringJobs", caller, it, body) }
                        ?: ok(insert("recurringJobs", caller, body, "active" to true, "createdBy" to caller.user.id, "instanceCount" to 0))
                on("POST", "recurring-jobs/{id}/pause") -> update("recurringJobs", caller, p("id"), "active" to false)
                on("POST", "recurring-jobs/{id}/resume") -> update("recurringJobs", caller, p("id"), "active" to true)
                on("DELETE", "recurring-jobs/{id}") -> remove("recurringJobs", caller, p("id"))
                // Notifications
                on("GET", "notifications") -> page(
                    notificationsOf(caller), query("page")?.toIntOrNull() ?: 0, query("size")?.toIntOrNull() ?: 20,
                )
                on("PATCH", "notifications/read-all") -> {
                    notificationsOf(caller).forEach { save("notifications", it.with("read" to true)) }
                    okEmpty()
                }
                on("PATCH", "notifications/{id}/read") -> update("notifications", caller, p("id"), "read" to true)
                // Permissions
                on("GET", "permissions") -> ok(JsonArray(permissionsOf(caller.orgId)))
                on("PATCH", "permissions") -> updatePermission(caller.orgId, body)
                // Sync, feature flags, action logs
                on("POST", "sync/pull") -> syncPull(caller, body.str("lastSyncedAt"))
                on("POST", "sync/push") -> syncPush(caller, body)
                on("GET", "feature-flags") -> ok(JsonArray(rowsOf("featureFlags", caller.orgId)))
                on("POST", "action-logs") -> {
                    bodyArray(request).forEach { insert("actionLogs", caller, it.jsonObject, "actorId" to caller.user.id) }
                    okEmpty()
                }
                else -> fail(404, "Bulunamadı")
            }
        }
    }

    /** Matches "a/{x}/b" patterns against the path, keeping the {x} values. */
    private class Route(val method: String, val path: List<String>) {
        private var params = emptyMap<String, String>()

        fun on(m: String, pattern: String): Boolean {
            if (m != method) return false
            val parts = pattern.split("/")
            if (parts.size != path.size) return false
            val found = HashMap<String, String>()
            for ((part, seg) in parts.zip(path)) {
                if (part.startsWith("{")) found[part.trim('{', '}')] = seg
                else if (part != seg) return false
            }
            params = found
            return true
        }

        fun p(name: String): String = params.getValue(name)
    }

    // ── Auth ─────────────────────────────────────────────────────────────────────────────────

    private fun handleAuth(method: String, path: List<String>, request: RecordedRequest): MockResponse {
        if (method != "POST") return fail(404, "Bulunamadı")
        val body = bodyObject(request)
        return when (path.joinToString("/")) {
            "send-code" -> {
                val phone = body.str("phone")?.takeIf { it.isNotBlank() } ?: return fail(400, "Telefon numarası gerekli")
                val code = (100_000 + random.nextInt(900_000)).toString()
                issuedCodes[phone] = code
                log("OTP code for $phone: $code")
                okEmpty(message = "Kod gönderildi")
            }
            "verify-code" -> {
                val phone = body.str("phone") ?: return fail(400, "Telefon numarası gerekli")
                if (issuedCodes[phone] == null || issuedCodes[phone] != body.str("code")) {
                    return fail(400, "Kod hatalı veya süresi dolmuş")
                }
                issuedCodes.remove(phone)
                val user = users.values.firstOrNull { it.phone == phone }
                    ?: User(UUID.randomUUID().toString(), phone, null, now()).also { users[it.id] = it }
                var own = memberships.filter { it.userId == user.id && it.active }
                if (own.isEmpty()) {
                    val orgId = UUID.randomUUID().toString()
                    orgNames[orgId] = "Organizasyon ${phone.takeLast(4)}"
                    memberships += Membership(user.id, orgId, "OWNER")
                    own = memberships.filter { it.userId == user.id && it.active }
                }
                if (own.size == 1) return ok(authData(user, own.single()))
                val sessionToken = "os-" + UUID.randomUUID()
                orgChoices[sessionToken] = user.id
                ok(buildJsonObject {
                    put("userId", user.id)
                    put("phone", user.phone)
                    put("fullName", user.fullName)
                    put("sessionToken", sessionToken)
                    put("organizations", JsonArray(own.map { m ->
                        buildJsonObject {
                            put("organizationId", m.orgId)
                            put("organizationName", orgNames[m.orgId])
                            put("role", m.role)
                        }
                    }))
                })
            }
            "select-organization" -> {
                val userId = orgChoices[body.str("sessionToken")] ?: return fail(401, "Oturum geçersiz, tekrar giriş yapın")
                val membership = memberships.firstOrNull { it.userId == userId && it.orgId == body.str("organizationId") && it.active }
                    ?: return fail(403, "Bu organizasyona üye değilsiniz")
                orgChoices.remove(body.str("sessionToken"))
                ok(authData(users.getValue(userId), membership))
            }
            "refresh" -> {
                val grant = refreshTokens.remove(body.str("refreshToken")) ?: return fail(401, "Oturum süresi doldu")
                refreshCount++
                accessTokens.values.removeIf { it.sessionId == grant.sessionId }
                val (access, refresh) = issueTokens(grant.sessionId, grant.userId, grant.orgId)
                ok(buildJsonObject {
                    put("accessToken", access)
                    put("refreshToken", refresh)
                })
            }
            "logout" -> {
                val grant = bearer(request)?.let { accessTokens[it] }
                if (grant != null) {
                    accessTokens.values.removeIf { it.sessionId == grant.sessionId }
                    refreshTokens.values.removeIf { it.sessionId == grant.sessionId }
                }
                okEmpty()
            }
            else -> fail(404, "Bulunamadı")
        }
    }

    private fun authData(user: User, membership: Membership): JsonObject {
        val (access, refresh) = issueTokens(UUID.randomUUID().toString(), user.id, membership.orgId)
        return buildJsonObject {
            put("accessToken", access)
            put("refreshToken", refresh)
            put("user", buildJsonObject {
                put("id", user.id)
                put("phone", user.phone)
                put("role", membership.role)
                put("organizationId", membership.orgId)
                put("organizationName", orgNames[membership.orgId])
                put("fullName", user.fullName)
            })
        }
    }

    private fun issueTokens(sessionId: String, userId: String, orgId: String): Pair<String, String> {
        val access = "at-" + UUID.randomUUID()
        val refresh = "rt-" + UUID.randomUUID()
        accessTokens[access] = Grant(sessionId, userId, orgId, System.currentTimeMillis() + accessTtlMillis)
        refreshTokens[refresh] = Grant(sessionId, userId, orgId, Long.MAX_VALUE)
        return access to refresh
    }

    private fun bearer(request: RecordedRequest): String? =
        request.getHeader("Authorization")?.takeIf { it.startsWith("Bearer ") }?.removePrefix("Bearer ")

    private fun authorize(request: RecordedRequest): Caller? {
        val grant = bearer(request)?.let { accessTokens[it] } ?: return null
        if (grant.expiresAt < System.currentTimeMillis()) return null
        val membership = memberships.firstOrNull { it.userId == grant.userId && it.orgId == grant.orgId && it.active }
            ?: return null
        return Caller(users.getValue(grant.userId), grant.orgId, membership.role)
    }

    // ── Jobs ─────────────────────────────────────────────────────────────────────────────────

    private fun createJob(caller: Caller, body: JsonObject): MockResponse {
        val job = insert("jobs", caller, jobFields(body), "status" to "ACTIVE", "createdByUserId" to caller.user.id)
        return ok(jobResponse(job))
    }

    private fun updateJob(caller: Caller, id: String, body: JsonObject): MockResponse {
        val job = row("jobs", caller.orgId, id) ?: return fail(404, "İş bulunamadı")
        // The personnel-link form of the update adds a participant
        body.str("personnelId")?.let { return addParticipant(caller, id, it, "ASSIGNEE").let { ok(jobResponse(job)) } }
        val updated = save("jobs", job.merge(jobFields(body)).with("updatedAt" to now()))
        return ok(jobResponse(updated))
    }

    private fun updateJobStatus(caller: Caller, id: String, status: String?): MockResponse {
        val job = row("jobs", caller.orgId, id) ?: return fail(404, "İş bulunamadı")
        if (status.isNullOrBlank()) return fail(400, "Durum gerekli")
        return ok(jobResponse(save("jobs", job.with("status" to status, "updatedAt" to now()))))
    }

    /** The editor's field names, stored under the names the job is listed with. */
    private fun jobFields(body: JsonObject): JsonObject {
        val aliases = mapOf(
            "lat" to "latitude", "lng" to "longitude", "radiusM" to "geofenceRadius",
            "radiusMeters" to "geofenceRadius", "plannedStart" to "startDate", "plannedEnd" to "endDate",
            "tab" to "category", "clientGeneratedId" to "id",
        )
        return JsonObject(body.entries.associate { (k, v) -> (aliases[k] ?: k) to v })
    }

    private fun jobResponse(job: JsonObject) = buildJsonObject {
        for (key in listOf("id", "title", "status", "organizationId", "updatedAt")) put(key, job[key] ?: JsonNull)
    }

    private fun participantsOf(jobId: String): JsonArray =
        JsonArray(table("participants").values.filter { it.str("jobId") == jobId })

    private fun addParticipant(caller: Caller, jobId: String, userId: String?, role: String): MockResponse {
        val job = row("jobs", caller.orgId, jobId) ?: return fail(404, "İş bulunamadı")
        val user = userId?.let { users[it] } ?: return fail(404, "Kullanıcı bulunamadı")
        table("participants").values.firstOrNull { it.str("jobId") == jobId && it.str("userId") == userId }
            ?.let { return ok(it) }
        val participant = save(
            "participants", obj(
                "id" to UUID.randomUUID().toString(), "jobId" to jobId, "userId" to userId,
                "roleInJob" to role, "fullName" to user.fullName, "createdAt" to now(),
            )
        )
        save("jobs", job.with("updatedAt" to now()))
        if (userId != caller.user.id) {
            notify(userId, caller.orgId, "JOB_ASSIGNED", "Yeni iş ataması", job.str("title") ?: "", jobId)
        }
        return ok(participant)
    }

    private fun removeParticipant(jobId: String, userId: String): MockResponse {
        val removed = table("participants").values.removeIf { it.str("jobId") == jobId && it.str("userId") == userId }
        return if (removed) okEmpty() else fail(404, "Katılımcı bulunamadı")
    }

    // ── Chat ─────────────────────────────────────────────────────────────────────────────────

    private fun listMessages(jobId: String, page: Int, size: Int): MockResponse {
        val newestFirst = table("messages").values.filter { it.str("jobId") == jobId }.reversed()
        return page(newestFirst, page, size)
    }

    /**
     * Stores a message (a repeated id returns the stored one) and pushes it to the job's other sockets
     * once, with its id. A frame carries no subtype, so only messages without one are pushed; the
     * others (check-in, trigger, task, alarm) reach the chat with its fetch.
     */
    private fun postMessage(
        caller: Caller, jobId: String, id: String?, type: String, subtype: String?, payloadJson: String,
    ): JsonObject {
        id?.let { table("messages")[it] }?.let { return it }
        val message = save(
            "messages", obj(
                "id" to (id ?: UUID.randomUUID().toString()), "jobId" to jobId, "senderUserId" to caller.user.id,
                // Photos, documents and voice notes are all MEDIA to the server; readers tell them apart by the payload
                "messageType" to (if (type in setOf("PHOTO", "DOCUMENT", "VOICE")) "MEDIA" else type),
                "subtype" to subtype, "payloadJson" to payloadJson,
                "deliveryState" to "SENT", "createdAt" to now(),
            )
        )
        if (message.str("subtype") == null) relay(message)
        return message
    }

    private fun relay(message: JsonObject) {
        val frame = buildJsonObject {
            put("messageId", message.str("id"))
            put("jobId", message.str("jobId"))
            put("type", message.str("messageType"))
            put("payload", message.str("payloadJson"))
            put("senderId", message.str("senderUserId"))
            put("timestamp", Instant.parse(message.str("createdAt")).toEpochMilli())
        }.toString()
        sockets.filter { it.jobId == message.str("jobId") && it.userId != message.str("senderUserId") }
            .forEach { it.socket?.send(frame) }
    }

    private fun openChatSocket(caller: Caller, jobId: String, request: RecordedRequest): MockResponse {
        if (!request.getHeader("Upgrade").equals("websocket", ignoreCase = true)) return fail(400, "WebSocket bekleniyor")
        val chatSocket = ChatSocket(jobId, caller.user.id)
        // A client's frames are not relayed: the app posts the same message over REST, which pushes it
        return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) = synchronized(lock) {
                chatSocket.socket = webSocket
                sockets += chatSocket
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(1000, null)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                synchronized(lock) { sockets -= chatSocket }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                synchronized(lock) { sockets -= chatSocket }
            }
        })
    }

    // ── Media ────────────────────────────────────────────────────────────────────────────────

    private fun uploadMedia(caller: Caller, request: RecordedRequest): MockResponse {
        if (uploadsRefused) return fail(503, "Sunucu meşgul")
        val boundary = request.getHeader("Content-Type")?.toMediaType()?.parameter("boundary")
            ?: return fail(400, "Çok parçalı gövde bekleniyor")
        val fields = HashMap<String, String>()
        var fileName: String? = null
        var bytes: ByteArray? = null
        MultipartReader(request.body.clone(), boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"].orEmpty()
                val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: continue
                if (name == "file") {
                    fileName = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                    bytes = part.body.readByteArray()
                } else {
                    fields[name] = part.body.readUtf8()
                }
            }
        }
        val content = bytes ?: return fail(400, "Dosya eksik")
        val id = UUID.randomUUID().toString()
        mediaBytes[id] = content
        insert(
            "media", caller, obj(
                "id" to id, "fileName" to fileName, "type" to fields["type"], "contentType" to fields["mimeType"],
                "jobId" to fields["jobId"], "integrityHash" to fields["integrityHash"], "size" to content.size,
                "uploadedBy" to caller.user.id,
            )
        )
        return ok(obj("id" to id, "url" to downloadUrl(id), "fileName" to fileName))
    }

    private fun mediaMetadata(id: String): MockResponse {
        val media = table("media")[id] ?: return fail(404, "Medya bulunamadı")
        return ok(obj("id" to id, "downloadUrl" to downloadUrl(id), "contentType" to media.str("contentType"), "integrityHash" to media.str("integrityHash")))
    }

    private fun downloadMedia(id: String): MockResponse {
        val bytes = mediaBytes[id] ?: return fail(404, "Medya bulunamadı")
        return MockResponse()
            .setHeader("Content-Type", table("media")[id]?.str("contentType") ?: "application/octet-stream")
            .setBody(Buffer().write(bytes))
    }

    private fun downloadUrl(id: String) = "$baseUrl/v1/media/$id/download"

    // ── Users ────────────────────────────────────────────────────────────────────────────────

    private fun membersOf(orgId: String) = memberships.filter { it.orgId == orgId }

    private fun profile(user: User, orgId: String): JsonObject {
        val membership = memberships.first { it.userId == user.id && it.orgId == orgId }
        return obj(
            "id" to user.id, "phone" to user.phone, "fullName" to user.fullName, "email" to user.email,
            "role" to membership.role, "organizationId" to orgId, "active" to membership.active,
            "createdAt" to user.createdAt,
        )
    }

    /** Adds the phone's user (made if new) to the caller's organization. */
    private fun invite(caller: Caller, phone: String?, fullName: String?, role: String): MockResponse {
        if (phone.isNullOrBlank()) return fail(400, "Telefon numarası gerekli")
        val user = users.values.firstOrNull { it.phone == phone }
            ?: User(UUID.randomUUID().toString(), phone, fullName, now()).also { users[it.id] = it }
        if (user.fullName == null) user.fullName = fullName
        val membership = memberships.firstOrNull { it.userId == user.id && it.orgId == caller.orgId }
        if (membership == null) memberships += Membership(user.id, caller.orgId, role)
        return ok(profile(user, caller.orgId))
    }

    private fun updateMember(caller: Caller, userId: String, change: (Membership) -> Unit): MockResponse {
        val membership = memberships.firstOrNull { it.userId == userId && it.orgId == caller.orgId }
            ?: return fail(404, "Kullanıcı bulunamadı")
        change(membership)
        return ok(profile(users.getValue(userId), caller.orgId))
    }

    private fun relatedData(orgId: String, userId: String): JsonObject {
        val jobIds = rowsOf("jobs", orgId).mapNotNull { it.str("id") }.toSet()
        return obj(
            "jobs" to table("participants").values.count { it.str("userId") == userId && it.str("jobId") in jobIds },
            "chatMessages" to table("messages").values.count { it.str("senderUserId") == userId && it.str("jobId") in jobIds },
            "tasks" to rowsOf("tasks", orgId).count { it.str("assignedToUserId") == userId },
            "checkIns" to rowsOf("checkins", orgId).count { it.str("userId") == userId },
            "formSubmissions" to rowsOf("formSubmissions", orgId).count { it.str("submittedByUserId") == userId },
        )
    }

    // ── Forms, leaves, notifications, permissions ────────────────────────────────────────────

    private fun submitForm(caller: Caller, body: JsonObject): MockResponse {
        val draft = body.bool("isDraft") == true
        val submission = insert(
            "formSubmissions", caller, obj(
                "id" to body.str("id"), "formTemplateId" to body.str("templateId"), "submittedByUserId" to caller.user.id,
                "jobId" to body.str("jobId"), "valuesJson" to (body["values"] ?: JsonObject(emptyMap())).toString(),
                "status" to if (draft) "DRAFT" else "SUBMITTED",
            )
        )
        return ok(
            obj(
                "id" to submission.str("id"), "templateId" to submission.str("formTemplateId"),
                "status" to submission.str("status"), "submittedAt" to submission.str("createdAt"),
            )
        )
    }

    private fun reviewForm(caller: Caller, id: String, status: String?, note: String?): MockResponse {
        val submission = row("formSubmissions", caller.orgId, id) ?: return fail(404, "Form bulunamadı")
        if (status.isNullOrBlank()) return fail(400, "Durum gerekli")
        // The same review again (the sync sends a reviewed row's review) changes nothing
        if (submission.str("status") == status && submission.str("approvalNote") == note) return ok(submission)
        val updated = save(
            "formSubmissions", submission.with(
                "status" to status, "approvedByUserId" to caller.user.id, "approvalDecision" to status,
                "approvalNote" to note, "updatedAt" to now(),
            )
        )
        submission.str("submittedByUserId")?.let { submitter ->
            val (type, title) = if (status == "APPROVED") "FORM_APPROVED" to "Form onaylandı" else "FORM_REJECTED" to "Form reddedildi"
            notify(submitter, caller.orgId, type, title, note ?: "", id)
        }
        return ok(updated)
    }

    private fun reviewLeave(caller: Caller, id: String, status: String, note: String?): MockResponse {
        val leave = row("leaves", caller.orgId, id) ?: return fail(404, "İzin bulunamadı")
        val updated = save(
            "leaves", leave.with(
                "status" to status, "approvedBy" to caller.user.id, "rejectionReason" to note, "updatedAt" to now(),
            )
        )
        leave.str("personnelId")?.let { personnel ->
            val (type, title) = if (status == "APPROVED") "LEAVE_APPROVED" to "İzin onaylandı" else "LEAVE_REJECTED" to "İzin reddedildi"
            notify(personnel, caller.orgId, type, title, note ?: "", id)
        }
        return ok(updated)
    }

    private fun notify(userId: String, orgId: String, type: String, title: String, body: String, referenceId: String?) {
        save(
            "notifications", obj(
                "id" to UUID.randomUUID().toString(), "organizationId" to orgId, "userId" to userId,
                "title" to title, "body" to body, "notificationType" to type, "referenceId" to referenceId,
                "read" to false, "createdAt" to now(), "updatedAt" to now(),
            )
        )
    }

    private fun notificationsOf(caller: Caller) =
        rowsOf("notifications", caller.orgId).filter { it.str("userId") == caller.user.id }.reversed()

    /** The permission rows of an organization, starting from the app's own defaults. */
    private fun permissionsOf(orgId: String): List<JsonObject> {
        if (rowsOf("permissions", orgId).isEmpty()) {
            val flags = listOf(
                "canCreateJob", "canEditJob", "canDeleteJob", "canAssignJob", "canViewAllJobs", "canViewStats",
                "canManageUsers", "canApproveProgress", "canApproveForm", "canApproveLeave", "canViewCheckinDetails",
                "canViewCheckinMap", "canManageTriggers", "canAssignTasks", "canExportReports", "canManageCalendars",
                "canManageTemplates",
            )
            val defaults = mapOf(
                "OWNER" to "11111111111111111",
                "MANAGER" to "11111101111111111",
                "SUPERVISOR" to "00000001111101000",
                "PERSONNEL" to "00000000000000000",
            )
            for ((role, bits) in defaults) {
                val row = flags.indices.map { flags[it] to (bits[it] == '1') }.toTypedArray()
                save("permissions", obj("id" to "$orgId:$role", "organizationId" to orgId, "role" to role, *row))
            }
        }
        return rowsOf("permissions", orgId)
    }

    private fun updatePermission(orgId: String, body: JsonObject): MockResponse {
        val row = permissionsOf(orgId).firstOrNull { it.str("role") == body.str("role") } ?: return fail(404, "Rol bulunamadı")
        val field = body.str("field")
        if (field == null || field !in row) return fail(400, "Geçersiz izin alanı")
        return ok(save("permissions", row.with(field to (body.bool("value") ?: false))))
    }

    // ── Sync ─────────────────────────────────────────────────────────────────────────────────

    private fun syncPull(caller: Caller, lastSyncedAt: String?): MockResponse {
        makeRecurringJobs(caller)
        val since = lastSyncedAt?.let { runCatching { Instant.parse(it) }.getOrNull() } ?: Instant.EPOCH
        val changed = { row: JsonObject ->
            (row.str("updatedAt") ?: row.str("createdAt"))?.let { Instant.parse(it).isAfter(since) } ?: true
        }
        val jobs = rowsOf("jobs", caller.orgId).filter(changed).map { it.with("participants" to participantsOf(it.str("id")!!)) }
        return ok(buildJsonObject {
            put("syncedAt", now())
            put("jobs", JsonArray(jobs))
            put("tasks", JsonArray(rowsOf("tasks", caller.orgId).filter(changed)))
            put("notifications", JsonArray(notificationsOf(caller).filter(changed)))
        })
    }

    /**
     * Makes a job for each occurrence of the organization's active auto-create rules that falls in the
     * next advanceCreateDays days (today first) and has none yet; the rule's instanceCount counts them.
     * Days are this machine's local days.
     */
    private fun makeRecurringJobs(caller: Caller) {
        val zone = ZoneId.systemDefault()
        val today = LocalDate.now(zone)
        for (rule in rowsOf("recurringJobs", caller.orgId)) {
            if (rule.bool("active") == false || rule.bool("autoCreate") != true) continue
            val ruleId = rule.str("id")!!
            val made = rowsOf("jobs", caller.orgId).filter { it.str("recurringJobId") == ruleId }.map { it.str("occurrenceDate") }
            val first = Instant.parse(rule.str("createdAt")).atZone(zone).toLocalDate()
            val endDate = rule.str("endDate")?.takeIf { rule.str("endType") == "UNTIL_DATE" }?.let { LocalDate.parse(it.take(10)) }
            val endCount = rule.int("endCount")?.takeIf { rule.str("endType") == "AFTER_COUNT" }
            var count = rule.int("instanceCount") ?: 0
            for (day in 0 until (rule.int("advanceCreateDays") ?: 7)) {
                val date = today.plusDays(day.toLong())
                if (endDate != null && date > endDate || endCount != null && count >= endCount) break
                if (!occursOn(rule, date, first) || date.toString() in made) continue
                val start = date.atStartOfDay(zone)
                // Without a duration the job takes its whole day
                val end = start.plusMinutes((rule.int("estimatedDurationMinutes") ?: (24 * 60 - 1)).toLong())
                val job = insert(
                    "jobs", caller, obj(
                        "title" to rule.str("title"), "description" to rule.str("description"), "category" to rule.str("category"),
                        "address" to rule.str("locationName"), "latitude" to rule["locationLat"], "longitude" to rule["locationLng"],
                        "startDate" to start.toInstant().toString(), "endDate" to end.toInstant().toString(),
                        "status" to "ACTIVE", "createdByUserId" to rule.str("createdBy"),
                        "recurringJobId" to ruleId, "occurrenceDate" to date.toString(),
                    )
                )
                rule.strings("defaultPersonnelIds").forEach { addParticipant(caller, job.str("id")!!, it, "ASSIGNEE") }
                count++
            }
            if (count != (rule.int("instanceCount") ?: 0)) save("recurringJobs", rule.with("instanceCount" to count, "updatedAt" to now()))
        }
    }

    /** Whether [rule] falls on [date], counting its interval from [first], the day it was made. */
    private fun occursOn(rule: JsonObject, date: LocalDate, first: LocalDate): Boolean {
        val interval = (rule.int("recurrenceInterval") ?: 1).coerceAtLeast(1)
        return when (rule.str("recurrenceFrequency")) {
            "DAILY" -> ChronoUnit.DAYS.between(first, date) % interval == 0L
            "WEEKLY" -> date.dayOfWeek.name in rule.strings("daysOfWeek").ifEmpty { listOf(first.dayOfWeek.name) } &&
                ChronoUnit.WEEKS.between(first.with(DayOfWeek.MONDAY), date.with(DayOfWeek.MONDAY)) % interval == 0L
            "MONTHLY" -> date.dayOfMonth == minOf(rule.int("dayOfMonth") ?: first.dayOfMonth, date.lengthOfMonth()) &&
                ChronoUnit.MONTHS.between(first.withDayOfMonth(1), date.withDayOfMonth(1)) % interval == 0L
            // CUSTOM carries no rule of its own
            else -> false
        }
    }

    /** Applies each pushed change to the table its entity type names. */
    private fun syncPush(caller: Caller, body: JsonObject): MockResponse {
        val changes = (body["changes"] as? JsonArray).orEmpty()
        for (change in changes.map { it.jsonObject }) {
            val tableName = when (val type = change.str("entityType").orEmpty().lowercase().removeSuffix("s")) {
                "job" -> "jobs"
                "task" -> "tasks"
                "chat_message", "message" -> "messages"
                else -> type
            }
            val id = change.str("entityId") ?: continue
            if (change.str("operation").equals("DELETE", ignoreCase = true)) {
                table(tableName).remove(id)
                continue
            }
            val payload = (change["payload"] as? JsonObject) ?: JsonObject(emptyMap())
            val existing = table(tableName)[id] ?: obj("createdAt" to now())
            save(tableName, existing.merge(payload).with("id" to id, "organizationId" to caller.orgId, "updatedAt" to now()))
        }
        return okEmpty()
    }

    // ── Records ──────────────────────────────────────────────────────────────────────────────

    private fun table(name: String) = tables.getOrPut(name) { LinkedHashMap() }

    private fun rowsOf(name: String, orgId: String) = table(name).values.filter { it.str("organizationId") == orgId }

    private fun row(name: String, orgId: String, id: String) = table(name)[id]?.takeIf { it.str("organizationId") == orgId }

    private fun save(name: String, row: JsonObject): JsonObject {
        table(name)[row.str("id")!!] = row
        return row
    }

    /** A new row of the caller's organization from [body] and [extra], with id and timestamps. */
    private fun insert(name: String, caller: Caller, body: JsonObject, vararg extra: Pair<String, Any?>): JsonObject {
        val stamp = now()
        val id = body.str("id") ?: UUID.randomUUID().toString()
        return save(name, body.with(*extra).with("id" to id, "organizationId" to caller.orgId, "createdAt" to stamp, "updatedAt" to stamp))
    }

    private fun update(name: String, caller: Caller, id: String, vararg changes: Pair<String, Any?>): MockResponse =
        update(name, caller, id, obj(*changes))

    private fun update(name: String, caller: Caller, id: String, changes: JsonObject): MockResponse {
        val existing = row(name, caller.orgId, id) ?: return fail(404, "Kayıt bulunamadı")
        return ok(save(name, existing.merge(changes).with("id" to id, "updatedAt" to now())))
    }

    private fun remove(name: String, caller: Caller, id: String): MockResponse {
        row(name, caller.orgId, id) ?: return fail(404, "Kayıt bulunamadı")
        table(name).remove(id)
        return okEmpty()
    }

    // ── JSON and replies ─────────────────────────────────────────────────────────────────────

    private fun bodyText(request: RecordedRequest) = request.body.clone().readUtf8()

    private fun bodyObject(request: RecordedRequest): JsonObject =
        runCatching { json.parseToJsonElement(bodyText(request)).jsonObject }.getOrDefault(JsonObject(emptyMap()))

    private fun bodyArray(request: RecordedRequest): JsonArray =
        runCatching { json.parseToJsonElement(bodyText(request)) as JsonArray }.getOrDefault(JsonArray(emptyList()))

    private fun page(rows: List<JsonObject>, page: Int, size: Int): MockResponse {
        val pageSize = size.coerceAtLeast(1)
        val totalPages = if (rows.isEmpty()) 0 else ((rows.size.toLong() + pageSize - 1) / pageSize).toInt()
        return ok(buildJsonObject {
            put("content", JsonArray(rows.drop((page.toLong() * pageSize).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()).take(pageSize)))
            put("number", page)
            put("totalPages", totalPages)
        })
    }

    private fun ok(data: JsonElement) = reply(200, true, null, data)

    private fun okEmpty(message: String? = null) = reply(200, true, message, JsonNull)

    private fun fail(code: Int, message: String) = reply(code, false, message, JsonNull)

    private fun reply(code: Int, success: Boolean, message: String?, data: JsonElement) = MockResponse()
        .setResponseCode(code)
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(buildJsonObject {
            put("success", success)
            put("message", message)
            put("data", data)
        }.toString())

    private fun now() = Instant.now().toString()

    private fun log(line: String) = println("[backend stand-in] $line")

    companion object {
        /** The port of the app's default base URL (BuildConfig.BASE_URL). */
        const val DEFAULT_PORT = 8080

        @JvmStatic
        fun main(args: Array<String>) {
            val standIn = BackendStandIn().start(args.firstOrNull()?.toIntOrNull() ?: DEFAULT_PORT)
            Runtime.getRuntime().addShutdownHook(Thread { standIn.shutdown() })
            Thread.currentThread().join()
        }
    }
}

private fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull

private fun JsonObject.bool(key: String): Boolean? = (this[key] as? JsonPrimitive)?.booleanOrNull

private fun JsonObject.int(key: String): Int? = (this[key] as? JsonPrimitive)?.intOrNull

private fun JsonObject.strings(key: String): List<String> =
    (this[key] as? JsonArray).orEmpty().mapNotNull { (it as? JsonPrimitive)?.contentOrNull }

/** This object with [other]'s keys laid over it, null values included. */
private fun JsonObject.merge(other: JsonObject) = JsonObject(this + other)

private fun JsonObject.with(vararg pairs: Pair<String, Any?>) = merge(obj(*pairs))

private fun obj(vararg pairs: Pair<String, Any?>) = JsonObject(pairs.associate { (k, v) -> k to toJson(v) })

private fun toJson(value: Any?): JsonElement = when (value) {
    null -> JsonNull
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    else -> JsonPrimitive(value.toString())
}
