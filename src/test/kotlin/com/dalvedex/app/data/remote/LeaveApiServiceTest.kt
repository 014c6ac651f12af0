/*
 * Checks that a leave created through LeaveApiService by the signed-in user appears in that user's
 * own list, carrying the same id, type and dates, the signed-in user as personnelId, and PENDING
 * status.
 */
package com.dalvedex.app.data.remote

import com.dalvedex.app.data.auth.StandInSignIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LeaveApiServiceTest {
    private val session = StandInSignIn()

    @After
    fun tearDown() = session.close()

    @Test
    fun createdLeaveIsListed() = runBlocking {
        val userId = session.signIn().user!!.id
        val service = LeaveApiService(ApiClient(session.tokenManager))

        val created = service.createLeave(CreateLeaveRemoteRequest("ANNUAL", "2025-07-01", "2025-07-03", "Yıllık izin"))
        val listed = service.getMyLeaves()

        assertTrue(created is ApiResult.Success)
        // single() also asserts that the list holds no other leave, so a freshly signed-in session
        // is expected to start with none.
        val leave = (listed as ApiResult.Success).data.content.single()
        assertEquals((created as ApiResult.Success).data.id, leave.id)
        assertEquals(userId, leave.personnelId)
        assertEquals("ANNUAL", leave.leaveType)
        assertEquals("2025-07-01", leave.startDate)
        assertEquals("2025-07-03", leave.endDate)
        assertEquals("PENDING", leave.status)
    }
}
