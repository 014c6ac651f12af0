/*
 * Covers a sync that races sign-in. The session tokens are stored through AuthRepository directly,
 * and one sync runs before the organization and user rows exist. The UI sign-in then completes,
 * and a second sync must still deliver the task the server already had for the owner.
 */
package com.dalvedex.app.app.screens

import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.R
import com.dalvedex.app.data.auth.AuthRepository
import com.dalvedex.app.data.auth.TokenManager
import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.data.remote.TaskApiService
import com.dalvedex.app.data.remote.TaskCreateRemoteRequest
import com.dalvedex.app.data.remote.UserApiService
import kotlinx.coroutines.runBlocking
import org.junit.Test

class SyncDuringSignInTest : ScreenHarness() {

    @Test
    fun aTaskPulledBeforeSignInFinishedArrivesWithTheNextSync() {
        // The owner, already on the server, has a task there
        onServer { api ->
            val me = (UserApiService(api).getMyProfile() as ApiResult.Success).data
            TaskApiService(api).createTask(TaskCreateRemoteRequest(title = "Teklif hazırla", assignedToUserId = me.id))
        }

        // Sign-in's first step stores the session; a sync runs before the organization and user rows exist
        launch()
        // A separate AuthRepository over the application's TokenManager stores the session the app
        // reads, without going through the sign-in screen.
        val auth = AuthRepository(TokenManager(activity.applicationContext))
        val phone = "+90$PHONE"
        runBlocking {
            auth.sendCode(phone)
            // lastCodeFor returns the code BackendStandIn issued to this phone, so the verify
            // succeeds.
            auth.verifyCode(phone, backend.lastCodeFor(phone)!!)
        }
        // This early sync must still succeed without local organization and user rows, since sync
        // asserts success.
        sync()

        // Sign-in completes as a user does; the next sync brings the task
        signIn()
        waitFor("job list") { destination == R.id.jobListFragment }
        sync()
        open(R.id.taskListFragment)
        // One task listed means the early pull did not lose the task.
        waitFor("task listed") { view<RecyclerView>(R.id.rvTasks).adapter!!.itemCount == 1 }
    }
}
