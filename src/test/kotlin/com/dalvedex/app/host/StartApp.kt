/*
 * main starts BackendStandIn, on the port given as the first argument or 0, and publishes its base
 * URL as the dalvedex.baseUrl system property. It then runs the nested Host class through
 * JUnitCore, so Robolectric starts the app in the same JVM. Host builds MainActivity, runs the
 * main looper until idle, and prints the navigation destination and the visible texts. It then
 * lays out and draws the window into a PNG.
 */
package com.dalvedex.app.host

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.dalvedex.app.R
import com.dalvedex.app.presentation.ui.main.MainActivity
import com.dalvedex.stubs.backend.BackendStandIn
import java.io.File
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * The start command's host: starts the backend stand-in, points the app at it, launches
 * DalveDexApp and MainActivity in Robolectric, prints the screen it shows and saves a screenshot.
 * It does the host's part only and asserts nothing.
 */
object StartApp {
    @JvmStatic
    fun main(args: Array<String>) {
        // A first argument that isn't a number makes toInt throw before the backend starts.
        val backend = BackendStandIn().start(args.firstOrNull()?.toInt() ?: 0)
        // The property is set before runClasses, so it is already in place when the app starts
        // inside Host.
        System.setProperty("dalvedex.baseUrl", backend.baseUrl)
        println("Backend stand-in: ${backend.baseUrl}")
        try {
            val result = JUnitCore.runClasses(Host::class.java)
            // Failures are only printed, never rethrown, and the process still exits with status
            // 0.
            result.failures.forEach { println(it.trace) }
        } finally {
            backend.shutdown()
        }
        // The app's own threads (WorkManager, Room) are not daemons; the host ends them with the JVM.
        exitProcess(0)
    }

    @RunWith(RobolectricTestRunner::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    class Host {
        @Test
        fun start() {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // Running the main looper until idle lets work posted during setup finish before the
            // destination and texts are read.
            ShadowLooper.idleMainLooper()
            val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
                .navController
            val root = activity.window.decorView
            // Prints the resource entry name of the current destination's id, or null when there
            // is no destination.
            println("Destination: ${nav.currentDestination?.let { activity.resources.getResourceEntryName(it.id) }}")
            println("Texts:")
            visibleTexts(root).forEach { println("  $it") }

            // The window is measured and laid out at exactly 540 by 960, the same size as the
            // bitmap, so the drawing fills it.
            root.measure(
                View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY),
            )
            root.layout(0, 0, 540, 960)
            val bitmap = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888)
            // With GraphicsMode NATIVE, Robolectric draws real pixels into the bitmap.
            root.draw(Canvas(bitmap))
            // The relative path resolves against the process's working directory, and mkdirs
            // creates the folders on the first run.
            val file = File("target/screenshots/start.png").apply { parentFile?.mkdirs() }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${file.absolutePath}")
        }

        /**
         * Walks the tree depth first. A view that isn't shown contributes nothing, and neither
         * does its subtree. A TextView gives its text, or its hint in brackets when the text is
         * blank, or nothing. A ViewGroup concatenates its children in child order.
         */
        private fun visibleTexts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOfNotNull(
                view.text?.toString()?.takeIf { it.isNotBlank() } ?: view.hint?.toString()?.let { "[$it]" },
            )
            view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
