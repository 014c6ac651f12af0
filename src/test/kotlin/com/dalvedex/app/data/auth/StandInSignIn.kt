/*
 * Sets up sign-in against BackendStandIn. Construction starts the server and clears TokenManager,
 * and init points ApiClient at the server through a system property. Construct it before any API
 * call and close it after the test. signIn runs the two-step code flow and returns the session
 * data.
 */
package com.dalvedex.app.data.auth

import com.dalvedex.app.data.remote.ApiClient
import com.dalvedex.stubs.backend.BackendStandIn
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment

/**
 * The backend stand-in on a free port with the app's base URL pointed at it, and a signed-out
 * TokenManager. Call [close] after the test.
 */
class StandInSignIn {
    /**
     * Port 0 lets the system pick a free port, and baseUrl reports the chosen one.
     */
    val standIn = BackendStandIn().start(0)
    /**
     * clearAll removes any session an earlier test left, so each test starts signed out.
     */
    val tokenManager = TokenManager(RuntimeEnvironment.getApplication()).apply { clearAll() }
    val authRepository = AuthRepository(tokenManager)

    init {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, standIn.baseUrl)
    }

    /** Signs [phone] in with the code the stand-in issued. */
    suspend fun signIn(phone: String = "+905551112233"): AuthData {
        assertTrue(authRepository.sendCode(phone) is AuthResult.Success)
        val result = authRepository.verifyCode(phone, standIn.lastCodeFor(phone)!!)
        // The casts expect success with a single organization; any other result throws here.
        return ((result as AuthResult.Success).data as VerifyResult.SingleOrg).authData
    }

    fun close() {
        // Clearing the property keeps later tests from targeting this server's address.
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        standIn.shutdown()
    }
}
