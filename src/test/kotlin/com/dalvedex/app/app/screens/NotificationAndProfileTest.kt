/*
 * Tests the notification center and the profile screen against actions done on the server. A
 * personnel member, invited by the owner and acting with their own phone, assigns the owner a task
 * and then adds the owner to a job, giving two notifications. Tapping the first marks it read and
 * stays on the screen; tapping the job one opens that job's chat. The profile test saves the
 * owner's new name and email and checks the drawer header, avatar initials and server copy. It
 * then edits a member's profile, which must leave the owner's server name unchanged.
 */
package com.dalvedex.app.app.screens

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.R
import com.dalvedex.app.data.auth.TokenManager
import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.data.remote.InviteUserRequest
import com.dalvedex.app.data.remote.JobApiService
import com.dalvedex.app.data.remote.JobCreateRemoteRequest
import com.dalvedex.app.data.remote.TaskApiService
import com.dalvedex.app.data.remote.TaskCreateRemoteRequest
import com.dalvedex.app.data.remote.UserApiService
import org.junit.Assert.assertEquals
import org.junit.Test

class NotificationAndProfileTest : ScreenHarness() {

    @Test
    fun aNotificationIsMarkedReadAndAJobsOneOpensItsChat() {
        signedIn()
        // A personnel member assigns the owner a task from their phone; the server notifies the owner.
        val ownerId = TokenManager(activity.applicationContext).getUserId()!!
        onServer { api ->
            UserApiService(api).inviteUser(InviteUserRequest(phone = "+905335550011", role = "PERSONNEL", fullName = "Ali Usta"))
        }
        // ownerId, read from TokenManager after sign-in, is the task's assignee here and the job's
        // new participant below.
        onServer("5335550011") { api ->
            TaskApiService(api).createTask(TaskCreateRemoteRequest(title = "Teklif hazırla", assignedToUserId = ownerId))
        }

        open(R.id.notificationCenterFragment)
        val list = view<RecyclerView>(R.id.rvNotifications)
        // Exactly one item is expected, the task notification, whose body shows the task title.
        waitFor("notification listed") { list.adapter!!.itemCount == 1 }
        val row = row(R.id.rvNotifications, 0)
        assertEquals("Teklif hazırla", row.findViewById<TextView>(R.id.tvNotifBody).text.toString())
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.viewUnreadDot).visibility)

        row.performClick()
        // The row is fetched again on each poll because the list may rebind it once it is read.
        waitFor("read") { row(R.id.rvNotifications, 0).findViewById<View>(R.id.viewUnreadDot).visibility == View.GONE }
        assertEquals(R.id.notificationCenterFragment, destination)

        // The personnel member adds the owner to a job; that notification opens the job's chat.
        val jobId = onServer("5335550011") { api ->
            val job = (JobApiService(api).createJob(JobCreateRemoteRequest(title = "Çatı onarımı")) as ApiResult.Success).data
            JobApiService(api).addParticipant(job.id, ownerId)
            job.id
        }
        // Opening the screen again reloads the list so the new notification is counted.
        open(R.id.notificationCenterFragment)
        waitFor("job notification listed") { view<RecyclerView>(R.id.rvNotifications).adapter!!.itemCount == 2 }
        // The job's row is picked by its body text, so the order of the two notifications doesn't
        // matter.
        val jobRow = (0 until 2).map { row(R.id.rvNotifications, it) }
            .single { it.findViewById<TextView>(R.id.tvNotifBody).text.toString() == "Çatı onarımı" }
        jobRow.performClick()
        waitFor("the job's chat") { destination == R.id.chatFragment }
        assertEquals(jobId, nav.currentBackStackEntry!!.arguments!!.getString("jobId"))
    }

    @Test
    fun theProfileSavesANewName() {
        // A member already on the server, brought in by the sign-in's sync
        val memberId = onServer { api ->
            UserApiService(api).inviteUser(InviteUserRequest(phone = "+905335550011", role = "PERSONNEL", fullName = "Ali Usta"))
        }.let { (it as ApiResult.Success).data.id }
        // A lambda, so each call asks the server again.
        val ownNameOnServer = { onServer { api -> (UserApiService(api).getMyProfile() as ApiResult.Success).data.fullName } }
        signedIn()
        // Waiting for the sync lets the member already on the server arrive locally before the
        // profile opens.
        awaitSync()
        open(R.id.profileFragment)
        waitFor("profile loaded") { text(R.id.tvUserId).isNotEmpty() }
        // The signed-in user is the owner and is shown with the role_owner_display string.
        assertEquals(activity.getString(R.string.role_owner_display), text(R.id.tvRole))

        type(R.id.etName, "Ayşe Yılmaz")
        type(R.id.etEmail, "ayse@example.com")
        click(R.id.btnSave)

        // The session's user changes: the sidebar header shows the new name
        waitFor("new name in the sidebar") { text(R.id.tvDrawerUserName) == "Ayşe Yılmaz" }
        // AY comes from the first letters of the two words in the new name.
        assertEquals("AY", text(R.id.tvAvatar))
        waitFor("new name on the server") { ownNameOnServer() == "Ayşe Yılmaz" }

        // The owner renames the member here; the owner's own name on the server stays
        open(R.id.profileFragment, bundleOf("userId" to memberId))
        // Given a userId argument, the form loads that member instead of the signed-in user.
        waitFor("member's profile") { text(R.id.etName) == "Ali Usta" }
        type(R.id.etName, "Ali Demir")
        click(R.id.btnSave)
        idle()
        // idle() lets the member's save finish before checking it did not overwrite the owner's
        // own name.
        assertEquals("Ayşe Yılmaz", ownNameOnServer())
    }
}
