/*
 * Loads the app's linked resources under Robolectric and checks them through the ids in R. The
 * theme's attributes must resolve to the app's colours. The navigation graph must inflate with its
 * start destination, every action id and typed arguments. A drawable, a colour, a string, an
 * animation and a menu must each load as the expected type. Library resources are checked to
 * resolve under the app's package. The graph is inflated with a navigator that only creates
 * destinations, so no activity or FragmentManager is needed.
 */
package com.dalvedex.app

import android.app.Application
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.VectorDrawable
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.MenuInflater
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationUtils
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.content.ContextCompat
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavInflater
import androidx.navigation.NavType
import androidx.navigation.Navigator
import androidx.navigation.NavigatorProvider
import androidx.navigation.fragment.FragmentNavigator
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The linked resources (target/resources.ap_) under the ids of the committed R.java. */
@RunWith(RobolectricTestRunner::class)
class ResourcesTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun themeResolves() {
        assertEquals("com.dalvedex.app:style/Theme.DalveDex", app.resources.getResourceName(R.style.Theme_DalveDex))
        val themed = ContextThemeWrapper(app, R.style.Theme_DalveDex)
        val value = TypedValue()
        // With resolveRefs true, references are followed, so value.data holds the final colour int
        // that is compared with R.color.primary.
        assertTrue(themed.theme.resolveAttribute(com.google.android.material.R.attr.colorPrimary, value, true))
        assertEquals(app.getColor(R.color.primary), value.data)
        // NoActionBar: MainActivity sets its own toolbar.
        assertTrue(themed.theme.resolveAttribute(androidx.appcompat.R.attr.windowActionBar, value, true))
        // A boolean attribute resolves to data 0 when false.
        assertEquals(0, value.data)
        assertTrue(themed.theme.resolveAttribute(android.R.attr.colorBackground, value, true))
        assertEquals(app.getColor(R.color.background), value.data)
    }

    @Test
    fun navGraphInflatesWithStartDestinationAndActions() {
        assertEquals("navigation", app.resources.getResourceTypeName(R.navigation.nav_graph))
        val provider = NavigatorProvider()
        // NavInflater picks navigators by name, "navigation" for the graph and "fragment" for its
        // destinations, so both must be registered before inflate.
        provider.addNavigator(NavGraphNavigator(provider))
        provider.addNavigator(InflateOnlyFragmentNavigator())
        val graph: NavGraph = NavInflater(app, provider).inflate(R.navigation.nav_graph)

        assertEquals(R.id.nav_graph, graph.id)
        assertEquals(R.id.phoneLoginFragment, graph.startDestinationId)
        // Iterating a NavGraph yields only its direct nodes, so the 41 counted are top-level; a
        // nested graph among them would fail the cast to FragmentNavigator.Destination below.
        val destinations = graph.toList()
        assertEquals(41, destinations.size)
        for (d in destinations) {
            val className = (d as FragmentNavigator.Destination).className
            assertTrue(className, className.startsWith("com.dalvedex.app.presentation.ui."))
        }

        // Every action id of R.java sits on a destination and leads into the graph.
        val actionIds = R.id::class.java.fields.filter { it.name.startsWith("action_") && "_to_" in it.name }
        // Requiring both "action_" and "_to_" leaves out menu ids such as action_edit and
        // action_delete.
        assertEquals(61, actionIds.size)
        for (field in actionIds) {
            val id = field.getInt(null)
            // An action may be declared on any destination, so the first destination that knows
            // the id supplies it.
            val action = destinations.firstNotNullOfOrNull { it.getAction(id) }
            assertNotNull(field.name, action)
            // The action's target must also be a node of the graph, not just a valid id.
            assertNotNull(field.name, graph.findNode(action!!.destinationId))
        }

        val jobList = graph.findNode(R.id.jobListFragment)!!
        val toDetail = jobList.getAction(R.id.action_jobList_to_jobDetail)!!
        assertEquals(R.id.jobDetailFragment, toDetail.destinationId)
        // navOptions carries the enter animation that is declared on the action.
        assertEquals(R.anim.slide_in_right, toDetail.navOptions!!.enterAnim)
        val chat = graph.findNode(R.id.chatFragment)!!
        assertEquals(NavType.StringType, chat.arguments.getValue("jobId").type)
        val jobCreate = graph.findNode(R.id.jobCreateFragment)!!
        assertEquals(NavType.BoolType, jobCreate.arguments.getValue("isEdit").type)
        assertEquals(false, jobCreate.arguments.getValue("isEdit").defaultValue)
    }

    @Test
    fun drawableColourAndStringLoad() {
        assertTrue(ContextCompat.getDrawable(app, R.drawable.ic_calendar) is VectorDrawable)
        assertTrue(ContextCompat.getDrawable(app, R.drawable.bg_card) is GradientDrawable)
        // 0xFF059669 is a Long literal in Kotlin, so toInt() turns it into the ARGB int that
        // getColor returns.
        assertEquals(0xFF059669.toInt(), app.getColor(R.color.primary))
        assertEquals("DalveDex", app.getString(R.string.app_name))
        // The argument 3 fills the string's format placeholder.
        assertEquals("3 personel eklendi", app.getString(R.string.toast_personnel_added, 3))
        assertEquals("anim", app.resources.getResourceTypeName(R.anim.fade_in))
        // loadAnimation parses the anim XML, so fade_in must have an alpha root element to give an
        // AlphaAnimation.
        assertTrue(AnimationUtils.loadAnimation(app, R.anim.fade_in) is AlphaAnimation)
    }

    @Test
    fun triggerMenuHasItsItems() {
        val themed = ContextThemeWrapper(app, R.style.Theme_DalveDex)
        // The appcompat MenuBuilder is a concrete Menu that MenuInflater can fill without an
        // activity.
        val menu = MenuBuilder(themed)
        MenuInflater(themed).inflate(R.menu.menu_trigger_detail, menu)
        for (id in listOf(R.id.action_toggle_status, R.id.action_edit, R.id.action_delete)) {
            assertNotNull(menu.findItem(id))
        }
        // A non-empty title shows that the item's title string resolved.
        assertFalse(menu.findItem(R.id.action_delete).title.isNullOrEmpty())
    }

    @Test
    fun libraryResourcesLinkUnderTheirOwnR() {
        val dialogTheme = com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar
        // The library's own R id maps to a name in the app's package, because library resources
        // are linked into that package.
        assertEquals(
            "com.dalvedex.app:style/Theme.MaterialComponents.DayNight.NoActionBar",
            app.resources.getResourceName(dialogTheme),
        )
        // Material's inline <aapt:attr> drawables, split into their own files for aapt1.
        val themed = ContextThemeWrapper(app, R.style.Theme_DalveDex)
        val avd = ContextCompat.getDrawable(themed, com.google.android.material.R.drawable.avd_show_password)
        assertTrue(avd is AnimatedVectorDrawable)
    }

    /** Gives the graph's fragment destinations without a FragmentManager. */
    @Navigator.Name("fragment")
    private class InflateOnlyFragmentNavigator : Navigator<FragmentNavigator.Destination>() {
        /**
         * The "fragment" name matches the graph XML's fragment tags, and createDestination is all
         * that NavInflater calls on this navigator.
         */
        override fun createDestination() = FragmentNavigator.Destination(this)
    }
}
