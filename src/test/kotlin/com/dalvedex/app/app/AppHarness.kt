/*
 * Base for end-to-end tests. Before each test it installs the in-memory key store, starts
 * BackendStandIn, points ApiClient at it and puts a WorkManager built for the current Application
 * in place. After each test it cancels work, destroys the activity, closes open SQLite databases
 * and stops the backend. Between those steps, subclasses launch MainActivity, then read and drive
 * the screen on show through the navigation host's current fragment, advancing the main looper
 * frame by frame so that background work can post its results back. Both sign-in and a second
 * device's server session read their codes from the same backend.
 */
package com.dalvedex.app.app

import android.content.ContextWrapper
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.dalvedex.app.R
import com.dalvedex.app.data.auth.AuthRepository
import com.dalvedex.app.data.auth.AuthResult
import com.dalvedex.app.data.auth.TokenManager
import com.dalvedex.app.data.remote.ApiClient
import com.dalvedex.app.presentation.ui.main.MainActivity
import com.dalvedex.stubs.backend.BackendStandIn
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers

/**
 * Runs the real app (DalveDexApp from the manifest, its Hilt component and Room database) against
 * the backend stand-in started in-process, and drives MainActivity as a user does.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppHarness {

    protected lateinit var backend: BackendStandIn
    protected lateinit var controller: ActivityController<MainActivity>
    protected val activity: MainActivity get() = controller.get()

    @Before
    fun startBackend() {
        TestKeyStore.install()
        backend = BackendStandIn().start(0)
        // This is set before any test body can launch the app, so each test gets its own backend
        // address.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, backend.baseUrl)
        // This must run every test, because Robolectric gives each test a new Application while
        // WorkManager's singleton stays.
        freshWorkManager()
    }

    @After
    fun stopBackend() {
        // Nothing of this app's runs on into the next test
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork()
        // The controller exists only if the test called launch(); tests that never launched skip
        // this step.
        if (::controller.isInitialized) controller.pause().stop().destroy()
        closeDatabases()
        backend.shutdown()
        // Cleared so that no later test sees this test's backend address.
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    /**
     * The host's part at the end of a process: the app's databases (its own and WorkManager's)
     * close before Robolectric deletes their files, so no connection outlives its test.
     */
    private fun closeDatabases() {
        // getActiveDatabases is a hidden static of SQLiteDatabase reached by reflection; every
        // open connection in the process is closed, the app's and WorkManager's alike.
        ReflectionHelpers.callStaticMethod<List<SQLiteDatabase>>(SQLiteDatabase::class.java, "getActiveDatabases")
            .forEach { it.close() }
    }

    /**
     * The host's part for WorkManager: Robolectric gives each test a new Application, but the
     * WorkManager singleton outlives it and would run this app's work on the previous app's
     * wiring. The old one's work is cancelled and a WorkManager made from this app's
     * Configuration.Provider takes its place, as one process per app has.
     */
    private fun freshWorkManager() {
        val app = RuntimeEnvironment.getApplication()
        // If no WorkManager exists yet, there is nothing stale to replace.
        val current = WorkManagerImpl.getInstance() ?: return
        // The identity check means the instance already belongs to this test's Application, so it
        // is kept.
        if (current.applicationContext === app) return
        current.cancelAllWork()
        // This cast requires the Application to implement Configuration.Provider; the new instance
        // is built from that configuration.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, (app as Configuration.Provider).workManagerConfiguration))
    }

    protected fun launch(): MainActivity {
        // setup() takes the activity through create, start, resume and visible; idle() then lets
        // the first navigation commit.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        return activity
    }

    private val navHost: NavHostFragment
        get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    protected val nav: NavController get() = navHost.navController

    /** The current destination's fragment once it is in place: a navigation commits it a main-loop turn later. */
    private val shown: Fragment? get() = navHost.childFragmentManager.findFragmentByTag(nav.currentBackStackEntry?.id)

    /** The view of the screen on show; the one it replaces may linger in its exit animation. */
    protected val screenView: View? get() = shown?.view

    /** The destination on show. */
    protected val destination: Int? get() = nav.currentDestination?.id?.takeIf { screenView != null }

    /** The fragment on show. */
    @Suppress("UNCHECKED_CAST")
    protected fun <T : Fragment> screen(): T = shown as T? ?: error("no screen on show")

    /** The resource name of [id], e.g. "jobListFragment". */
    protected fun name(id: Int?): String =
        id?.let { RuntimeEnvironment.getApplication().resources.getResourceEntryName(it) }.toString()

    /**
     * One frame's time as a device spends it while background work (network, Room) goes on: what
     * that work posts to the main thread runs within milliseconds, then the clock moves on a
     * frame, so layout passes and the app's timers run too.
     */
    private fun frame() {
        // Ten short real sleeps let background threads run and post; each idle then runs what they
        // posted.
        repeat(10) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(2)
        }
        // The looper's clock then moves 16 ms, running delayed posts and timers that fall due
        // within that frame.
        ShadowLooper.idleMainLooper(FRAME_MS, TimeUnit.MILLISECONDS)
    }

    /** Lets the main looper and the app's background work settle. */
    protected fun idle() = repeat(3) { frame() }

    /** Idles until [condition] holds, failing after [timeoutMs]. */
    protected fun waitFor(what: String, timeoutMs: Long = 20_000, condition: () -> Boolean) {
        // The timeout uses wall time because each frame also sleeps about 20 ms of real time, so
        // the default 20 s allows roughly a thousand frames.
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            // On timeout the message names the destination and every visible text in the window,
            // but only if an activity was launched.
            check(System.currentTimeMillis() < end) {
                "timed out waiting for $what" +
                    if (::controller.isInitialized) " at ${name(destination)}: ${texts(activity.window.decorView)}" else ""
            }
            frame()
        }
        // A last idle runs whatever the final frame left posted.
        ShadowLooper.idleMainLooper()
    }

    /** The view [id] of the screen on show, else of the activity (toolbar, sidebar). */
    protected fun <T : View> view(id: Int): T =
        screenView?.findViewById<T>(id) ?: activity.findViewById<T>(id) ?: error("no view ${name(id)} on screen")

    /**
     * Throws, through view(), when no view with this id is on screen.
     */
    protected fun text(id: Int): String = view<TextView>(id).text.toString()

    /** The visible texts under [root], depth first. */
    protected fun texts(root: View? = screenView): List<String> =
        viewsOf<TextView>(root).map { it.text.toString() }.filter { it.isNotBlank() }

    /** The visible views of type [T] under [root], depth first. */
    protected inline fun <reified T : View> viewsOf(root: View? = screenView): List<T> =
        allViews(root).filterIsInstance<T>()

    protected fun allViews(root: View?): List<View> {
        // A hidden or gone view drops its whole subtree, so a VISIBLE child under an INVISIBLE
        // parent is left out too.
        if (root == null || root.visibility != View.VISIBLE) return emptyList()
        val children = (root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } }
        // The root comes before its children, in child order: depth-first pre-order.
        return listOf(root) + children.orEmpty()
    }

    protected fun type(id: Int, value: String) {
        // Sets the text directly, as if it were typed, without key events; idle() lets any
        // reaction to the change run.
        view<TextView>(id).text = value
        idle()
    }

    protected fun click(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    /** Taps the visible view showing [label] under [root], or the nearest clickable view around it. */
    protected fun click(label: String, root: View? = screenView) {
        // The whole text must match exactly, and the first match in depth-first order is used.
        var v: View = viewsOf<TextView>(root).firstOrNull { it.text.toString() == label }
            ?: error("no view with text \"$label\" in ${texts(root)}")
        // Climbs to the first clickable ancestor, such as a list row whose TextView child holds
        // the label; if there is none, the window's top view is clicked.
        while (!v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
        idle()
    }

    /**
     * Signs in as a new user does: phone number, the code the stand-in issued, then a new PIN
     * twice, or once where [pinSaved] (the device's PIN from an earlier sign-in). Ends on the job
     * list, online.
     */
    protected fun signIn(phone: String = PHONE, pin: String = "1234", pinSaved: Boolean = false) {
        waitFor("phone login") { destination == R.id.phoneLoginFragment }
        type(R.id.etPhone, phone)
        click(R.id.btnSendOtp)
        waitFor("code screen") { destination == R.id.otpVerifyFragment }
        // The issued code is looked up under the number with the +90 country prefix.
        type(R.id.etOtp, backend.lastCodeFor("+90$phone")!!)
        click(R.id.btnVerifyOtp)
        waitFor("PIN screen") { destination == R.id.pinFragment }
        // it - '0' turns a digit character into its index, so '7' maps to DIGITS[7], which is
        // R.id.btn7; a new PIN "1234" takes eight clicks, one entry plus its confirmation.
        repeat(if (pinSaved) 1 else 2) { pin.forEach { click(DIGITS[it - '0']) } }
        waitFor("job list") { destination == R.id.jobListFragment }
        // Online only now, so the app's sync runs with the user signed in
        validatedNetwork()
    }

    /**
     * The host's part for WorkManager: Robolectric's network is connected but not validated, and
     * a CONNECTED constraint waits for a validated one on API 26+. Marks it validated and tells
     * the listeners, as a device coming online does.
     */
    private fun validatedNetwork() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // With no active network there is nothing to mark, and a CONNECTED constraint stays unmet.
        val network = cm.activeNetwork ?: return
        val caps = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(cm).setNetworkCapabilities(network, caps)
        // Calling each registered callback lets WorkManager's network tracker see the change as it
        // would on a device.
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(network, caps) }
    }

    /** Waits for the sync that opening the job list starts (BackendSyncWorker) to finish. */
    protected fun awaitSync() = waitFor("the sync") {
        // The unique work name must match the one the app enqueues; any SUCCEEDED run ends the
        // wait, including an earlier one.
        WorkManager.getInstance(activity).getWorkInfosForUniqueWork("backend_sync_now").get()
            .any { it.state == WorkInfo.State.SUCCEEDED }
    }

    /**
     * Acts on the server as [phone]'s account from another device, as a colleague (or the user,
     * before signing in here) does: signs in with the issued code and runs [block] with that
     * device's ApiClient. The app's own session stays as it is.
     */
    protected fun <T> onServer(phone: String = PHONE, block: suspend (ApiClient) -> T): T = runBlocking {
        // Prefixing every preference name with "other_" gives this session token storage apart
        // from the app's, so signing in here leaves the app's own tokens untouched.
        val otherDevice = object : ContextWrapper(RuntimeEnvironment.getApplication()) {
            override fun getSharedPreferences(name: String, mode: Int) = super.getSharedPreferences("other_$name", mode)
        }
        val tokens = TokenManager(otherDevice)
        val auth = AuthRepository(tokens)
        // check throws IllegalStateException if sending or verifying the code does not succeed.
        check(auth.sendCode("+90$phone") is AuthResult.Success)
        check(auth.verifyCode("+90$phone", backend.lastCodeFor("+90$phone")!!) is AuthResult.Success)
        // The second device's tokens are cleared in finally, even when block throws.
        try { block(ApiClient(tokens)) } finally { tokens.clearAll() }
    }

    companion object {
        /** The stand-in makes the first account of a phone the owner of a new organization. */
        const val PHONE = "5321234567"
        /**
         * 16 ms is about one frame at 60 Hz.
         */
        private const val FRAME_MS = 16L
        /**
         * Indexed by digit value: DIGITS[5] is R.id.btn5.
         */
        val DIGITS = intArrayOf(
            R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4,
            R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9,
        )
    }
}
