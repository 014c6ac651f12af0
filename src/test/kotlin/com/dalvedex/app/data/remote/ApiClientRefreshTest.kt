/*
 * Tests how ApiClient handles an expired access token, using the backend session from
 * StandInSignIn. Each test signs in first, then invalidates tokens on the backend, then calls
 * UserApiService.getMyProfile. One test expects a single refresh that recovers the request and
 * stores a new token. The other expects a refused refresh to fail the request with 401, sign the
 * user out and emit on ApiClient.sessionExpired.
 */
package com.dalvedex.app.data.remote

import com.dalvedex.app.data.auth.StandInSignIn
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiClientRefreshTest {
    private val session = StandInSignIn()
    private val users = UserApiService(ApiClient(session.tokenManager))

    @After
    fun tearDown() = session.close()

    @Test
    fun expiredAccessTokenIsRefreshedOnce() = runBlocking {
        val authData = session.signIn()
        session.standIn.expireAccessTokens()

        val profile = users.getMyProfile()

        assertEquals(authData.user!!.id, (profile as ApiResult.Success).data.id)
        // A refresh count of exactly one shows that the retried request didn't trigger a second
        // refresh.
        assertEquals(1, session.standIn.refreshCount)
        assertNotEquals(authData.accessToken, session.tokenManager.getAccessToken())
    }

    @Test
    fun refusedRefreshEndsTheSession() = runBlocking {
        session.signIn()
        session.standIn.expireAccessTokens()
        session.standIn.revokeRefreshTokens()
        // Starting undispatched subscribes the collector before getMyProfile runs. The five-second
        // timeout makes the test fail rather than hang if no signal comes.
        val expired = async(Dispatchers.Default, start = CoroutineStart.UNDISPATCHED) {
            withTimeout(5_000) { ApiClient.sessionExpired.first() }
        }

        val profile = users.getMyProfile()

        expired.await()
        assertEquals(401, (profile as ApiResult.Error).code)
        assertFalse(session.tokenManager.isLoggedIn())
    }
}
