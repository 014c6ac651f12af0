/*
 * End-to-end start-up and sign-in tests built on AppHarness. They cover the start screen with its
 * hidden toolbar and locked drawer, a full sign-in that ends on the job list with the role in the
 * sidebar, a rejected code, back navigation from the code screen, and a PIN lockout that forces a
 * fresh sign-in. relaunch() destroys the activity and launches it again, expecting the PIN screen
 * because the session is kept.
 */
package com.dalvedex.app.app

import android.content.Context
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.dalvedex.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class StartAndSignInTest : AppHarness() {

    @Test
    fun launchesToPhoneLoginWithTheToolbarHiddenAndTheDrawerLocked() {
        launch()
        assertEquals(R.id.phoneLoginFragment, destination)
        assertFalse(activity.supportActionBar!!.isShowing)
        val drawer = view<DrawerLayout>(R.id.drawerLayout)
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(view<View>(R.id.navView)))
    }

    @Test
    fun signingInReachesTheJobListWithTheUserInTheSidebar() {
        launch()
        signIn(phone = "5321234567")
        waitFor("job list") { destination == R.id.jobListFragment }
        waitFor("sidebar header") { text(R.id.tvDrawerRole).isNotEmpty() }
        // The first account for PHONE is made owner, so the sidebar shows the owner role text.
        assertEquals(activity.getString(R.string.role_owner_display), text(R.id.tvDrawerRole))
        val drawer = view<DrawerLayout>(R.id.drawerLayout)
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(view<View>(R.id.navView)))
    }

    @Test
    fun aWrongCodeShowsTheServersMessageAndStaysOnTheCodeScreen() {
        openCodeScreen()
        val issued = backend.lastCodeFor("+905329876543")
        // Picks a code that is sure to differ from the issued one: "000000", or "111111" when
        // "000000" was issued.
        type(R.id.etOtp, if (issued == "000000") "111111" else "000000")
        click(R.id.btnVerifyOtp)
        waitFor("error") { view<View>(R.id.tvError).visibility == View.VISIBLE }
        assertEquals("Kod hatalı veya süresi dolmuş", text(R.id.tvError))
        assertEquals(R.id.otpVerifyFragment, destination)
    }

    @Test
    fun backFromTheCodeScreenStaysOnPhoneEntrySoTheNumberCanBeChanged() {
        openCodeScreen()
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("phone entry") { destination == R.id.phoneLoginFragment }
        // The extra idle checks that the phone screen stays in place rather than only passing
        // through.
        idle()
        assertEquals(R.id.phoneLoginFragment, destination)
    }

    @Test
    fun afterTheHardLockANewSignInsPinOpensTheNextLaunch() {
        launch()
        signIn()
        // Nine wrong PINs are on record, so the next one is the tenth
        activity.getSharedPreferences("pin_security", Context.MODE_PRIVATE).edit().putInt("pin_fail_count", 9).commit()
        relaunch()
        "0000".forEach { click(DIGITS[it - '0']) }
        waitFor("phone login") { destination == R.id.phoneLoginFragment }
        // The new sign-in sets a different PIN, which the next launch must then accept.
        signIn(pin = "7391")
        relaunch()
        "7391".forEach { click(DIGITS[it - '0']) }
        waitFor("job list") { destination == R.id.jobListFragment }
    }

    private fun openCodeScreen() {
        launch()
        type(R.id.etPhone, "5329876543")
        click(R.id.btnSendOtp)
        waitFor("code screen") { destination == R.id.otpVerifyFragment }
    }

    private fun relaunch() {
        // The old activity goes through pause, stop and destroy before a new one is built, as when
        // the app is closed and reopened.
        controller.pause().stop().destroy()
        launch()
        waitFor("PIN screen") { destination == R.id.pinFragment }
    }
}
