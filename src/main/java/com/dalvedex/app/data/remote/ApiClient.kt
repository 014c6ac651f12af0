/*
 * Service classes build a path and call the inline helpers. The helpers capture the serializer of
 * the reified result type and send every request through execute on the IO dispatcher. The bearer
 * token is read when each request is built. When a 401 arrives, the OkHttp authenticator swaps in
 * a new token, and refreshLock makes parallel failures share one refresh. Session expiry is
 * published from the companion, so observers need no ApiClient instance.
 */
package com.dalvedex.app.data.remote

import com.dalvedex.app.BuildConfig
import com.dalvedex.app.data.auth.ApiResponse
import com.dalvedex.app.data.auth.AuthRepository
import com.dalvedex.app.data.auth.AuthResult
import com.dalvedex.app.data.auth.TokenManager
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.serializer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * The one HTTP client of the app. Requests go to [getResolvedBaseUrl] with the stored bearer
 * token; a 401 refreshes the access token once through /auth/refresh, and a refused refresh signs
 * the user out and fires [sessionExpired].
 */
@Singleton
class ApiClient @Inject constructor(
    private val tokenManager: TokenManager,
) {
    /**
     * This is public because the public inline helpers use it. Unknown keys are ignored, so extra
     * server fields do not break decoding.
     */
    val json = Json { ignoreUnknownKeys = true }

    private val refreshLock = Any()

    /**
     * A connect or read timeout throws an IOException subclass, which execute turns into
     * NetworkError.
     */
    val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .authenticator { _, response -> refreshAndRetry(response) }
        .build()

    /** A request to base URL + [path], carrying the bearer token when signed in. */
    fun newRequest(path: String): Request.Builder {
        val builder = Request.Builder().url(getResolvedBaseUrl() + path)
        // The token is read once, when the request is built; after a refresh the authenticator
        // replaces this header.
        tokenManager.getAccessToken()?.let { builder.header("Authorization", "Bearer $it") }
        return builder
    }

    /**
     * This is also used with a JsonObject body, as ChatApiService does, since serializer<B>()
     * resolves for any serializable reified type.
     */
    inline fun <reified B> jsonBody(body: B): RequestBody =
        json.encodeToString(serializer<B>(), body).toRequestBody(JSON_MEDIA_TYPE)

    /**
     * The public inline functions take the serializer from the reified type here, so callers never
     * pass one.
     */
    suspend inline fun <reified T> call(request: Request): ApiResult<T> = execute(request, serializer<T>())

    suspend inline fun <reified T> get(path: String): ApiResult<T> = call(newRequest(path).get().build())

    suspend inline fun <reified T, reified B> post(path: String, body: B): ApiResult<T> =
        call(newRequest(path).post(jsonBody(body)).build())

    suspend inline fun <reified T, reified B> put(path: String, body: B): ApiResult<T> =
        call(newRequest(path).put(jsonBody(body)).build())

    suspend inline fun <reified T, reified B> patch(path: String, body: B): ApiResult<T> =
        call(newRequest(path).patch(jsonBody(body)).build())

    suspend inline fun <reified T> delete(path: String): ApiResult<T> = call(newRequest(path).delete().build())

    /**
     * Sends [request] and unwraps the server's `{success, message, data}` envelope. No reply gives
     * NetworkError; a non-2xx status gives Error with the server's message.
     */
    suspend fun <T> execute(request: Request, serializer: KSerializer<T>): ApiResult<T> =
        withContext(Dispatchers.IO) {
            try {
                httpClient.newCall(request).execute().use { response ->
                    val text = response.body?.string().orEmpty()
                    // A body that is not the envelope leaves this null instead of throwing, so an
                    // HTML error page still ends in the status-based message.
                    val envelope = runCatching {
                        json.decodeFromString(ApiResponse.serializer(JsonElement.serializer()), text)
                    }.getOrNull()
                    if (!response.isSuccessful) {
                        // A 2xx status is needed. A non-2xx reply with no readable envelope gets a
                        // message with the status code, for example code 502 with "(502)"
                        // appended.
                        return@use ApiResult.Error(response.code, envelope?.message ?: "Sunucu hatası (${response.code})")
                    }
                    // Unit calls succeed on any 2xx status, even when data is missing or null.
                    @Suppress("UNCHECKED_CAST")
                    if (serializer.descriptor.serialName == "kotlin.Unit") return@use ApiResult.Success(Unit as T)
                    val data = envelope?.data
                    // A 2xx reply with no data is an Error that keeps the 2xx status code.
                    if (data == null || data is JsonNull) {
                        ApiResult.Error(response.code, envelope?.message ?: "Geçersiz yanıt")
                    } else {
                        ApiResult.Success(json.decodeFromJsonElement(serializer, data))
                    }
                }
            } catch (e: IOException) {
                ApiResult.NetworkError
            } catch (e: SerializationException) {
                // This case is reached when data does not fit T; the code is null because the
                // status was a success.
                ApiResult.Error(null, "Geçersiz yanıt")
            }
        }

    /**
     * OkHttp authenticator: on the first 401 of a signed-in request, refreshes the tokens and
     * repeats the request once. A refused refresh clears the session and fires [sessionExpired].
     */
    private fun refreshAndRetry(response: Response): Request? {
        // A request sent without a token, before sign-in, is never retried, and OkHttp hands the
        // 401 to execute.
        val usedToken = response.request.header("Authorization")?.removePrefix("Bearer ") ?: return null
        // A response with a prior response comes from a request that was already repeated, so each
        // request gets at most one retry.
        if (response.priorResponse != null) return null
        synchronized(refreshLock) {
            // Another call may have refreshed while this one waited
            val current = tokenManager.getAccessToken()
            // If the stored token no longer matches the one this request used, another thread has
            // already refreshed, and that token is reused without a second refresh call.
            if (current != null && current != usedToken) {
                return response.request.newBuilder().header("Authorization", "Bearer $current").build()
            }
            // runBlocking is used because authenticator callbacks are synchronous and run on
            // OkHttp's calling thread.
            return when (val result = runBlocking { AuthRepository(tokenManager).refreshToken() }) {
                is AuthResult.Success -> response.request.newBuilder()
                    .header("Authorization", "Bearer ${result.data.accessToken}")
                    .build()
                is AuthResult.Error -> {
                    // Only a server refusal ends the session.
                    tokenManager.clearAll()
                    _sessionExpired.tryEmit(Unit)
                    null
                }
                // With no reply, the tokens stay, and the 401 goes on to the caller as an Error.
                AuthResult.NetworkError -> null
            }
        }
    }

    companion object {
        /** JVM system property that overrides [BuildConfig.BASE_URL] (tests, the start command). */
        const val BASE_URL_PROPERTY = "dalvedex.baseUrl"

        val JSON_MEDIA_TYPE = "application/json".toMediaType()

        /**
         * The buffer of one lets tryEmit succeed without suspending inside the lock. With no
         * replay, a collector that subscribes later does not get a past expiry.
         */
        private val _sessionExpired = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

        /** Fires when the session can't be refreshed and the user must sign in again. */
        val sessionExpired: SharedFlow<Unit> = _sessionExpired.asSharedFlow()

        /**
         * A property value ending in "/api/" becomes ".../api", so adding a path never produces a
         * double slash. A blank property falls back to the default.
         */
        @JvmStatic
        fun getResolvedBaseUrl(): String =
            (System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() } ?: BuildConfig.BASE_URL)
                .trimEnd('/')
    }
}
