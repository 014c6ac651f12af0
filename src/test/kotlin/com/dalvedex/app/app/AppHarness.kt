package com.dalvedex.app.app

import android.view.View
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.dalvedex.app.R
import com.dalvedex.app.presentation.ui.main.MainActivity
import com.dalvedex.stubs.backend.BackendStandIn
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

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
        System.setProperty("dalvedex.baseUrl", backend.baseUrl)
    }

    @After
    fun stopBackend() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
        backend.shutdown()
        System.clearProperty("dalvedex.baseUrl")
    }

    protected fun launch(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        return activity
    }

    protected val nav: NavController
        get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    protected val destination: Int? get() = nav.currentDestination?.id

    /** Lets the main looper and the app's background work (network, Room) settle. */
    protected fun idle() {
        repeat(3) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    /** Idles until [condition] holds, failing after [timeoutMs]. */
    protected fun waitFor(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    protected fun <T : View> view(id: Int): T = activity.findViewById<T>(id)
        ?: error("no view ${activity.resources.getResourceEntryName(id)} on screen")

    protected fun text(id: Int): String = view<TextView>(id).text.toString()

    protected fun type(id: Int, value: String) {
        view<TextView>(id).text = value
        idle()
    }

    protected fun click(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    /** Signs in as a user does: phone number, the code the stand-in issued, then a new PIN twice. */
    protected fun signIn(phone: String = "5321234567", pin: String = "1234") {
        waitFor("phone login") { destination == R.id.phoneLoginFragment }
        type(R.id.etPhone, phone)
        click(R.id.btnSendOtp)
        waitFor("code screen") { destination == R.id.otpVerifyFragment }
        type(R.id.etOtp, backend.lastCodeFor("+90$phone")!!)
        click(R.id.btnVerifyOtp)
        waitFor("PIN screen") { destination == R.id.pinFragment }
        repeat(2) { pin.forEach { click(DIGITS[it - '0']) } }
    }

    companion object {
        val DIGITS = intArrayOf(
            R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4,
            R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9,
        )
    }
}
