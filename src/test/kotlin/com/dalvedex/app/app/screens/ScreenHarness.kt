package com.dalvedex.app.app.screens

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.dalvedex.app.R
import com.dalvedex.app.app.AppHarness
import org.robolectric.shadows.ShadowDialog

/** AppHarness plus what the screen tests share: a signed-in owner, screen navigation, dialogs. */
abstract class ScreenHarness : AppHarness() {

    /** Launches the app and signs in as the organization's owner; ends on the job list. */
    protected fun signedIn() {
        launch()
        signIn()
        waitFor("job list") { destination == R.id.jobListFragment }
    }

    /** Opens [dest] the way the app's own code does (nav id and a bundle of string arguments). */
    protected fun open(dest: Int, args: Bundle? = null) {
        nav.navigate(dest, args)
        waitFor("screen ${activity.resources.getResourceEntryName(dest)}") { destination == dest }
        idle()
    }

    /** The fragment shown in the nav host. */
    @Suppress("UNCHECKED_CAST")
    protected fun <T : Fragment> screen(): T {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment as T
    }

    /** The dialog most recently shown, once it is showing. */
    protected fun latestDialog(): Dialog {
        waitFor("dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }

    protected fun <T : View> Dialog.view(id: Int): T =
        findViewById<T>(id) ?: error("no view ${context.resources.getResourceEntryName(id)} in dialog")

    protected fun Dialog.type(id: Int, value: String) {
        view<TextView>(id).text = value
        idle()
    }

    /** Presses a button of the latest AlertDialog. */
    protected fun pressDialogButton(which: Int = DialogInterface.BUTTON_POSITIVE) {
        val dialog = latestDialog() as AlertDialog
        dialog.getButton(which).performClick()
        idle()
    }
}
