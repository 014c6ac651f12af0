package com.dalvedex.app

import android.app.Application
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.InvocationTargetException

/**
 * Inflates every R.layout entry through its view-binding class under the app theme, so a view
 * whose id or type differs from its binding fails here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutInflationTest {

    private val androidNs = "http://schemas.android.com/apk/res/android"

    /**
     * A themed inflater. A FragmentContainerView with android:name needs a FragmentActivity, so it
     * is built empty here (only its id and type matter to the binding).
     */
    private fun inflater(): LayoutInflater {
        val ctx = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_DalveDex)
        return LayoutInflater.from(ctx).cloneInContext(ctx).apply {
            factory2 = object : LayoutInflater.Factory2 {
                override fun onCreateView(
                    parent: View?, name: String, context: Context, attrs: AttributeSet,
                ): View? = onCreateView(name, context, attrs)

                override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
                    if (name != FragmentContainerView::class.java.name) return null
                    return FragmentContainerView(context).apply {
                        id = attrs.getAttributeResourceValue(androidNs, "id", View.NO_ID)
                    }
                }
            }
        }
    }

    // The only layouts used through R.layout alone, with no view-binding class.
    private val bindingless = setOf("spinner_item", "spinner_dropdown_item")

    // Bindings the pom still excludes (their custom views wait on presentation/); shrinks with it.
    private val notYetBuilt = setOf("fragment_profit_loss_detail")

    private fun bindingClassName(layout: String): String =
        "com.dalvedex.app.databinding." +
            layout.split('_').joinToString("") { it.replaceFirstChar(Char::uppercaseChar) } + "Binding"

    @Test
    fun everyLayoutInflatesThroughItsBinding() {
        val inflater = inflater()
        val parent = FrameLayout(inflater.context)
        val failures = mutableListOf<String>()
        var bound = 0
        for (field in R.layout::class.java.fields) {
            val layout = field.name
            try {
                if (layout in bindingless) {
                    // ArrayAdapter rows: the root itself must be a TextView.
                    val root = inflater.inflate(field.getInt(null), parent, false)
                    if (root !is TextView) failures += "$layout: root is ${root.javaClass.name}"
                    continue
                }
                val cls = runCatching { Class.forName(bindingClassName(layout)) }.getOrNull()
                if (layout in notYetBuilt) {
                    if (cls != null) failures += "$layout: its binding builds now, drop it from notYetBuilt"
                    continue
                }
                if (cls == null) {
                    failures += "$layout: no binding class ${bindingClassName(layout)}"
                    continue
                }
                val inflate = cls.getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.javaPrimitiveType,
                )
                val binding = inflate.invoke(null, inflater, parent, false) as ViewBinding
                // Every public view field must be filled after bind.
                for (f in cls.fields) {
                    if (f.get(binding) == null) failures += "$layout: ${f.name} is null"
                }
                bound++
            } catch (t: Throwable) {
                val cause = (t as? InvocationTargetException)?.targetException ?: t
                failures += "$layout: $cause"
            }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
        assertTrue(
            "bound $bound",
            bound == R.layout::class.java.fields.size - bindingless.size - notYetBuilt.size,
        )
    }
}
