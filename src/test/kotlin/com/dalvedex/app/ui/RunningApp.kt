package com.dalvedex.app.ui

import android.app.Dialog
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.dalvedex.app.R
import com.dalvedex.app.app.TestKeyStore
import com.dalvedex.app.data.auth.AuthRepository
import com.dalvedex.app.data.auth.AuthResult
import com.dalvedex.app.data.auth.TokenManager
import com.dalvedex.app.data.remote.ApiClient
import com.dalvedex.app.presentation.ui.main.MainActivity
import com.dalvedex.stubs.backend.BackendStandIn
import java.io.Closeable
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The real app in Robolectric against the backend stand-in: MainActivity launched as the
 * launcher starts it and driven through its views, as a user drives it.
 */
class RunningApp : Closeable {
    val standIn: BackendStandIn = BackendStandIn().start(0)

    init {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, standIn.baseUrl)
        TestKeyStore.install()
        freshWorkManager()
    }

    /**
     * The host's part for WorkManager: Robolectric gives each test a new Application, but the
     * WorkManager singleton outlives it and would run this app's work on the previous app's
     * wiring. The old one's work is cancelled and a WorkManager made from this app's
     * Configuration.Provider takes its place, as one process per app has.
     */
    private fun freshWorkManager() {
        val app = RuntimeEnvironment.getApplication()
        val current = WorkManagerImpl.getInstance() ?: return
        if (current.applicationContext === app) return
        current.cancelAllWork()
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, (app as Configuration.Provider).workManagerConfiguration))
    }

    private var launched: MainActivity? = null

    /** MainActivity, launched on first use. */
    val activity: MainActivity
        get() = launched ?: Robolectric.buildActivity(MainActivity::class.java).setup().get().also { launched = it }

    val nav: NavController
        get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .navController

    /** The current destination's id name, e.g. "jobListFragment". */
    fun at(): String = activity.resources.getResourceEntryName(nav.currentDestination!!.id)

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds; Room, OkHttp and WorkManager get real time. */
    fun until(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; at ${at()}: ${texts()}" }
            Thread.sleep(20)
        }
    }

    /**
     * Puts data on the server before the user signs in on this device, as a colleague would
     * have: [block] calls the API as this phone's account, then the device is signed out again.
     */
    fun <T> onServer(phone: String = PHONE, block: suspend (ApiClient) -> T): T = runBlocking {
        val tokens = TokenManager(RuntimeEnvironment.getApplication())
        val auth = AuthRepository(tokens)
        check(auth.sendCode("+90$phone") is AuthResult.Success)
        check(auth.verifyCode("+90$phone", standIn.lastCodeFor("+90$phone")!!) is AuthResult.Success)
        try { block(ApiClient(tokens)) } finally { tokens.clearAll() }
    }

    /** Signs in as a new user does: phone number, the issued code, a new PIN entered twice. */
    fun signIn(phone: String = PHONE): RunningApp {
        until("phone login") { at() == "phoneLoginFragment" }
        activity.findViewById<TextView>(R.id.etPhone).text = phone
        activity.findViewById<View>(R.id.btnSendOtp).performClick()
        until("code screen") { at() == "otpVerifyFragment" }
        activity.findViewById<TextView>(R.id.etOtp).text = standIn.lastCodeFor("+90$phone")
        activity.findViewById<View>(R.id.btnVerifyOtp).performClick()
        until("PIN screen") { at() == "pinFragment" }
        repeat(2) { PIN.forEach { activity.findViewById<View>(it).performClick() } }
        until("job list") { at() == "jobListFragment" }
        // Online only now, so the app's sync runs with the user signed in
        validatedNetwork()
        return this
    }

    /**
     * The host's part for WorkManager: Robolectric's network is connected but not validated, and
     * a CONNECTED constraint waits for a validated one on API 26+. Marks it validated and tells
     * the listeners, as a device coming online does.
     */
    private fun validatedNetwork() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val network = cm.activeNetwork ?: return
        val caps = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(cm).setNetworkCapabilities(network, caps)
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(network, caps) }
    }

    /** Waits for the sync that opening the job list starts (BackendSyncWorker) to finish. */
    fun awaitSync() = until("the sync") {
        WorkManager.getInstance(activity).getWorkInfosForUniqueWork("backend_sync_now").get()
            .any { it.state == WorkInfo.State.SUCCEEDED }
    }

    /** Opens the drawer from the job list and taps each label in turn: a group, then its item. */
    fun openFromSidebar(vararg labels: String) {
        activity.findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START)
        idle()
        val rv = activity.findViewById<RecyclerView>(R.id.rvSidebar)
        for (label in labels) {
            val pos = (0 until rv.adapter!!.itemCount).firstOrNull { p ->
                rv.scrollToPosition(p)
                idle()
                rv.findViewHolderForAdapterPosition(p)?.itemView?.let { label in texts(it) } == true
            } ?: error("no sidebar row $label")
            rv.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
            idle()
        }
    }

    /** The visible texts under [root], depth first. */
    fun texts(root: View = activity.window.decorView): List<String> =
        views<TextView>(root).map { it.text.toString() }.filter { it.isNotBlank() }

    /** The visible views of type [T] under [root], depth first. */
    inline fun <reified T : View> views(root: View = activity.window.decorView): List<T> =
        allViews(root).filterIsInstance<T>()

    fun allViews(root: View): List<View> {
        val out = mutableListOf<View>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            out += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** Taps the visible view showing [text], or the nearest clickable view around it. */
    fun tap(text: String, root: View = activity.window.decorView) {
        var v: View = views<TextView>(root).firstOrNull { it.text.toString() == text }
            ?: error("no view with text \"$text\" in ${texts(root)}")
        while (!v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
        idle()
    }

    /** Taps the view with [id] on the screen. */
    fun tap(id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /** The dialog on top. */
    fun dialog(): Dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: error("no dialog shows")

    fun alert(): AlertDialog = dialog() as AlertDialog

    override fun close() {
        // Nothing of this app's runs on into the next test
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        standIn.shutdown()
    }

    companion object {
        /** The stand-in makes the first account of a phone the owner of a new organization. */
        const val PHONE = "5551112233"
        private val PIN = listOf(R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4)
    }
}
