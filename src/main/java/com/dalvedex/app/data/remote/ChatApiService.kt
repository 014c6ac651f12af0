/*
 * Builds the message, progress and alarm posts of a job and sends them through ApiClient.call.
 * When an idempotency key is given, it goes both into the Idempotency-Key header and, for plain
 * messages, into the body id. The map overload and the check-in helper both end in the typed
 * sendMessage, so every chat post goes through one place.
 */
package com.dalvedex.app.data.remote

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.RequestBody

/**
 * Chat messages of a job. A message sent with an idempotency key keeps that key as its id, so a
 * retried send does not make a second message.
 */
@Singleton
class ChatApiService @Inject constructor(
    private val apiClient: ApiClient,
) {
    suspend fun sendMessage(
        jobId: String,
        type: String,
        payloadJson: String,
        subtype: String? = null,
        idempotencyKey: String? = null,
    ): ApiResult<ChatMessageRemoteDTO> {
        // A null key or subtype is written as JSON null instead of being left out of the body.
        val body = buildJsonObject {
            put("id", idempotencyKey)
            put("messageType", type)
            put("subtype", subtype)
            put("payloadJson", payloadJson)
        }
        // newRequest is used directly instead of post so the optional header can be added before
        // build.
        val request = apiClient.newRequest("/v1/jobs/$jobId/messages")
            .post(apiClient.jsonBody(body))
            .apply { idempotencyKey?.let { header("Idempotency-Key", it) } }
            .build()
        // The result type comes from the return type, so the reply data is decoded as a
        // ChatMessageRemoteDTO.
        return apiClient.call(request)
    }

    /** The same send, from a map with the keys job_id, message_type, message_subtype, payload and client_message_id. */
    suspend fun sendMessage(fields: Map<String, String>): ApiResult<ChatMessageRemoteDTO> =
        sendMessage(
            jobId = fields["job_id"].orEmpty(),
            type = fields["message_type"].orEmpty(),
            payloadJson = fields["payload"] ?: "{}",
            subtype = fields["message_subtype"],
            idempotencyKey = fields["client_message_id"],
        )

    /** Newest first: page 0 holds the latest messages. */
    suspend fun fetchMessages(jobId: String, page: Int, size: Int): ApiResult<PageResponse<ChatMessageRemoteDTO>> =
        apiClient.get("/v1/jobs/$jobId/messages?page=$page&size=$size")

    /** The body is the payload itself, so the message's own id goes as the idempotency key. */
    suspend fun sendProgress(jobId: String, body: RequestBody, idempotencyKey: String? = null): ApiResult<ChatMessageRemoteDTO> =
        apiClient.call(
            apiClient.newRequest("/v1/jobs/$jobId/progress").post(body)
                .apply { idempotencyKey?.let { header("Idempotency-Key", it) } }.build()
        )

    /**
     * Same as sendProgress, but posted to the alarms endpoint. The caller provides the encoded
     * body, and passing the same key on a retry lets the send be recognized as a repeat.
     */
    suspend fun sendAlarm(jobId: String, body: RequestBody, idempotencyKey: String? = null): ApiResult<ChatMessageRemoteDTO> =
        apiClient.call(
            apiClient.newRequest("/v1/jobs/$jobId/alarms").post(body)
                .apply { idempotencyKey?.let { header("Idempotency-Key", it) } }.build()
        )

    /** Posts a check-in result as a SYSTEM / CHECKIN message. */
    suspend fun insertCheckInChatResult(jobId: String, payload: String, clientLocalId: String): ApiResult<ChatMessageRemoteDTO> =
        sendMessage(jobId, "SYSTEM", payload, "CHECKIN", clientLocalId)
}
