/*
 * Tests AuthRepository against BackendStandIn through StandInSignIn. A verified code must persist
 * tokens and user fields where a new TokenManager reads them. A rejected code must surface the
 * server's message and status and store nothing. A stopped server must map to NetworkError. Each
 * test gets its own StandInSignIn, which tearDown closes so the server and the base URL property
 * end with the test.
 */
package com.dalvedex.app.data.auth

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AuthRepositoryTest {
    private val session = StandInSignIn()
    private val phone = "+905551112233"

    @After
    fun tearDown() = session.close()

    @Test
    fun issuedCodeSavesTokensAndUser() = runBlocking {
        val authData = session.signIn(phone)

        // Saved where a restarted app reads them
        val restarted = TokenManager(RuntimeEnvironment.getApplication())
        assertTrue(restarted.isLoggedIn())
        assertEquals(authData.accessToken, restarted.getAccessToken())
        assertEquals(authData.refreshToken, restarted.getRefreshToken())
        // The stored user and organization ids must equal those in the sign-in response.
        assertEquals(authData.user!!.id, restarted.getUserId())
        assertEquals(authData.user!!.organizationId, restarted.getOrganizationId())
        assertEquals("OWNER", restarted.getUserRole())
    }

    @Test
    fun wrongCodeGivesServerMessage() = runBlocking {
        // sendCode runs first, so the server has a code outstanding for the phone before the
        // verify.
        assertTrue(session.authRepository.sendCode(phone) is AuthResult.Success)

        val result = session.authRepository.verifyCode(phone, "000000")

        // AuthResult.Error is compared by equality, so both the server's message and status 400
        // must match.
        assertEquals(AuthResult.Error("Kod hatalı veya süresi dolmuş", 400), result)
        // The failed verify leaves the TokenManager signed out.
        assertFalse(session.tokenManager.isLoggedIn())
    }

    @Test
    fun standInDownGivesNetworkError() = runBlocking {
        // With the server stopped, the request fails to connect, and the repository reports that
        // as NetworkError rather than as Error.
        session.standIn.shutdown()

        assertEquals(AuthResult.NetworkError, session.authRepository.sendCode(phone))
    }
}
