/*
 * Runs the phone-code login against the backend: sending a code, verifying it, choosing an
 * organization when the account has several, refreshing tokens and logging out. Each network
 * method switches to Dispatchers.IO, builds its URL from ApiClient.getResolvedBaseUrl(), sends a
 * JSON body through post(), and maps the result to Success, Error (the server message or a fixed
 * fallback, plus the HTTP status) or NetworkError when an IOException occurs. Successful verify,
 * select and refresh calls store the returned tokens in the shared TokenManager. A rejected
 * refresh clears that state. isLoggedIn and logout are local and read or reset only the
 * TokenManager.
 */
package com.dalvedex.app.data.auth

import android.util.Log
import com.dalvedex.app.data.remote.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Authentication repository — uses HttpURLConnection as the HTTP client.
 */
@Singleton
class AuthRepository @Inject constructor(
    private val tokenManager: TokenManager
) {
    /**
     * ignoreUnknownKeys lets responses carry fields that the request and response classes do not
     * declare without failing to decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    // ── Send Code ─────────────────────────────────────────────────────────────

    suspend fun sendCode(phone: String): AuthResult<Unit> = withContext(Dispatchers.IO) {
        try {
            val url  = URL("${ApiClient.getResolvedBaseUrl()}/auth/send-code")
            val body = json.encodeToString(SendCodeRequest(phone = phone))
            val (code, responseBody) = post(url, body)
            // Any status from 200 through 299 counts as sent, and the body is not read on success.
            if (code in 200..299) {
                AuthResult.Success(Unit)
            } else {
                val msg = parseErrorMessage(responseBody) ?: "Kod gönderilemedi"
                AuthResult.Error(msg, code)
            }
        } catch (e: IOException) {
            Log.e(TAG, "sendCode network error", e)
            AuthResult.NetworkError
        }
    }

    // ── Verify Code ───────────────────────────────────────────────────────────

    suspend fun verifyCode(phone: String, code: String): AuthResult<VerifyResult> =
        withContext(Dispatchers.IO) {
            try {
                val url  = URL("${ApiClient.getResolvedBaseUrl()}/auth/verify-code")
                val body = json.encodeToString(VerifyCodeRequest(phone = phone, code = code))
                val (responseCode, responseBody) = post(url, body)

                if (responseCode in 200..299) {
                    // Inspect: does `data` contain `accessToken`? If not → multi-org
                    val jsonElement = json.parseToJsonElement(responseBody)
                    val dataObj = jsonElement.jsonObject["data"]
                    // A code that resolves to a single organization returns tokens directly in
                    // data, for example {"data":{"accessToken":…}}. Without that key, data is read
                    // as an organization list that still needs selectOrganization. The key's
                    // presence is tested only to pick the decoding type.
                    val hasAccessToken = dataObj?.jsonObject?.containsKey("accessToken") == true

                    if (hasAccessToken) {
                        val resp = json.decodeFromString<ApiResponse<AuthData>>(responseBody)
                        val authData = resp.data
                            ?: return@withContext AuthResult.Error("Geçersiz yanıt", responseCode)
                        // Tokens are saved before user info, and user info is saved only when the
                        // response includes a user.
                        tokenManager.saveTokens(authData.accessToken, authData.refreshToken)
                        authData.user?.let { u ->
                            tokenManager.saveUserInfo(u.phone, u.role, u.id, u.organizationId, u.fullName)
                        }
                        AuthResult.Success(VerifyResult.SingleOrg(authData))
                    } else {
                        val resp = json.decodeFromString<ApiResponse<VerifyCodeMultiOrgResponse>>(responseBody)
                        val multiData = resp.data
                            ?: return@withContext AuthResult.Error("Geçersiz yanıt", responseCode)
                        AuthResult.Success(VerifyResult.MultiOrg(multiData))
                    }
                } else {
                    val msg = parseErrorMessage(responseBody) ?: "Kod doğrulanamadı"
                    AuthResult.Error(msg, responseCode)
                }
            } catch (e: IOException) {
                Log.e(TAG, "verifyCode network error", e)
                AuthResult.NetworkError
            }
        }

    // ── Select Organization ───────────────────────────────────────────────────

    suspend fun selectOrganization(
        sessionToken: String,
        organizationId: String
    ): AuthResult<AuthData> = withContext(Dispatchers.IO) {
        try {
            // The session token from the multi-org verify response is exchanged here for real
            // tokens, which are persisted the same way as a single-org verify.
            val url  = URL("${ApiClient.getResolvedBaseUrl()}/auth/select-organization")
            val body = json.encodeToString(
                SelectOrganizationRequest(sessionToken = sessionToken, organizationId = organizationId)
            )
            val (code, responseBody) = post(url, body)

            if (code in 200..299) {
                val resp = json.decodeFromString<ApiResponse<AuthData>>(responseBody)
                val authData = resp.data
                    ?: return@withContext AuthResult.Error("Geçersiz yanıt", code)
                tokenManager.saveTokens(authData.accessToken, authData.refreshToken)
                authData.user?.let { u ->
                    tokenManager.saveUserInfo(u.phone, u.role, u.id, u.organizationId, u.fullName)
                }
                AuthResult.Success(authData)
            } else {
                val msg = parseErrorMessage(responseBody) ?: "Firma seçimi başarısız"
                AuthResult.Error(msg, code)
            }
        } catch (e: IOException) {
            Log.e(TAG, "selectOrganization network error", e)
            AuthResult.NetworkError
        }
    }

    // ── Refresh Token ─────────────────────────────────────────────────────────

    suspend fun refreshToken(): AuthResult<TokenData> = withContext(Dispatchers.IO) {
        // With no stored refresh token, no request is made and the Error has a null status code.
        val currentRefresh = tokenManager.getRefreshToken()
            ?: return@withContext AuthResult.Error("Oturum süresi doldu", null)
        try {
            val url  = URL("${ApiClient.getResolvedBaseUrl()}/auth/refresh")
            val body = json.encodeToString(RefreshTokenRequest(refreshToken = currentRefresh))
            val (code, responseBody) = post(url, body)

            if (code in 200..299) {
                val resp = json.decodeFromString<ApiResponse<TokenData>>(responseBody)
                val data = resp.data
                    ?: return@withContext AuthResult.Error("Geçersiz yanıt", code)
                tokenManager.saveTokens(data.accessToken, data.refreshToken)
                AuthResult.Success(data)
            } else {
                // Refresh failed → force logout
                tokenManager.clearAll()
                AuthResult.Error("Oturum süresi doldu, tekrar giriş yapın", code)
            }
        } catch (e: IOException) {
            Log.e(TAG, "refreshToken network error", e)
            AuthResult.NetworkError
        }
    }

    // ── Logout (remote) ───────────────────────────────────────────────────────

    suspend fun logoutRemote(accessToken: String? = tokenManager.getAccessToken()) {
        withContext(Dispatchers.IO) {
            val token = accessToken ?: return@withContext
            try {
                val url = URL("${ApiClient.getResolvedBaseUrl()}/auth/logout")
                val conn = (url.openConnection() as HttpURLConnection).apply {
                    requestMethod = "POST"
                    setRequestProperty("Authorization", "Bearer $token")
                    setRequestProperty("Content-Type", "application/json")
                    connectTimeout = TIMEOUT_MS
                    readTimeout    = TIMEOUT_MS
                }
                conn.connect()
                // Reading responseCode blocks until the server answers, so the POST is actually
                // sent. The status itself is ignored.
                conn.responseCode  // read to complete the request
                conn.disconnect()
            } catch (e: IOException) {
                // Non-critical
                Log.w(TAG, "Remote logout failed (ignored)", e)
            }
        }
    }

    /**
     * Local-only: clears TokenManager state without contacting the server.
     */
    fun logout() {
        tokenManager.clearAll()
    }

    fun isLoggedIn(): Boolean = tokenManager.isLoggedIn()

    // ── Helpers ───────────────────────────────────────────────────────────────

    private fun parseErrorMessage(body: String): String? = runCatching {
        json.decodeFromString<ApiResponse<Unit>>(body).message
    }.getOrNull()

    /**
     * Returns the HTTP status and the response text for both success and error statuses. Only
     * connection and write failures propagate as IOException. The connection is always
     * disconnected in finally.
     */
    private fun post(url: URL, body: String): Pair<Int, String> {
        val conn = url.openConnection() as HttpURLConnection
        return try {
            conn.apply {
                requestMethod  = "POST"
                setRequestProperty("Content-Type", "application/json")
                setRequestProperty("Accept", "application/json")
                connectTimeout = TIMEOUT_MS
                readTimeout    = TIMEOUT_MS
                // doOutput must be set before outputStream is requested so the JSON body can be
                // written.
                doOutput       = true
            }
            conn.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            val code = conn.responseCode
            val responseBody = try {
                // HttpURLConnection throws from inputStream for error statuses such as 400 or 500.
                // The body is then read from errorStream instead, or becomes empty when that is
                // null.
                conn.inputStream.bufferedReader(Charsets.UTF_8).readText()
            } catch (e: IOException) {
                conn.errorStream?.bufferedReader(Charsets.UTF_8)?.readText() ?: ""
            }
            Pair(code, responseBody)
        } finally {
            conn.disconnect()
        }
    }

    companion object {
        private const val TAG = "AuthRepository"
        /**
         * Applied separately to connect and to each read, so one request can take up to about 30
         * seconds before timing out.
         */
        private const val TIMEOUT_MS = 15_000
    }
}
