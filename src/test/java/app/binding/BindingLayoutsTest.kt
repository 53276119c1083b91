/*
 * Checks, under Robolectric, that each generated view binding with a static
 * inflate(LayoutInflater, ViewGroup, Boolean) method inflates under both app themes, and that its
 * visible buttons, switches and inputs carry a word or a hint. bindingClasses finds the compiled
 * class directory from one known binding and loads the ViewBinding classes of four packages. The
 * test inflates each binding into a fresh FrameLayout per theme and walks the view tree with
 * checkWords. Every problem goes into one list, so a single run reports all failures at once.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding
import com.gardavio.artos.milchat.R
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.lang.reflect.InvocationTargetException

/**
 * Every built binding that inflates its own layout finds all of its views in it, under both themes,
 * and each button there shows its word and each input its hint.
 */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {

    private fun bindingClasses(): List<Class<*>> {
        // The class file of one known binding locates the output directory; the three parentFile
        // steps climb from app/binding/ActionCardBinding.class back to the root that holds every
        // package.
        val classes = File(javaClass.classLoader!!.getResource("app/binding/ActionCardBinding.class")!!.toURI())
            .parentFile.parentFile.parentFile
        return listOf("app.binding", "app.ui.binding", "databinding", "r7").flatMap { pkg ->
            classes.resolve(pkg.replace('.', '/')).list()!!.filter { it.endsWith(".class") && '$' !in it }.sorted()
                .map { Class.forName(pkg + "." + it.removeSuffix(".class")) }
        }.filter { ViewBinding::class.java.isAssignableFrom(it) }
    }

    @Test
    fun everyBindingInflatesItsLayoutUnderBothThemes() {
        val inflate = LayoutInflater::class.java
        val failures = mutableListOf<String>()
        var inflated = 0
        for (theme in listOf(R.style.App_Black_Theme, R.style.App_Healin_Theme)) {
            val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), theme)
            for (type in bindingClasses()) {
                // Classes without the three-argument inflate are skipped by continue and are not
                // counted as failures.
                val method = runCatching {
                    type.getMethod("inflate", inflate, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                }.getOrNull() ?: continue
                try {
                    val parent = FrameLayout(context)
                    // Passing true attaches the root to the FrameLayout, which the next assertion
                    // confirms by checking the root's parent.
                    val binding = method.invoke(null, LayoutInflater.from(context), parent, true) as ViewBinding
                    assertEquals(parent, binding.root.parent)
                    binding.root.checkWords(type.simpleName, failures)
                    inflated++
                } catch (e: InvocationTargetException) {
                    failures += "${type.simpleName}: ${e.targetException}"
                }
            }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
        // The count is summed over both themes, so more than 100 means at least 51 bindings
        // inflated per theme; this stops an empty class scan from passing.
        assertTrue(inflated > 100)
    }

    private fun View.checkWords(layout: String, failures: MutableList<String>) {
        // Returning before the child walk skips a hidden view together with its whole subtree.
        if (visibility != View.VISIBLE) return
        // The nearest TextInputLayout ancestor can carry the hint for an EditText placed inside
        // it.
        val field = generateSequence(parent) { it.parent }.filterIsInstance<TextInputLayout>().firstOrNull()
        // Order matters here: CompoundButton extends Button, so it must be matched before the
        // plain Button case, or a switch would need text of its own.
        when {
            this is EditText -> if (hint.isNullOrBlank() && text.isNullOrBlank() && field?.hint.isNullOrBlank()) failures += "$layout: an input without a hint"
            // A switch may show its word beside it, in its row.
            this is CompoundButton -> if (text.isNullOrBlank() && (parent as ViewGroup).let { row -> (0 until row.childCount).none { (row.getChildAt(it) as? TextView)?.takeIf { it !is Button }?.text.isNullOrBlank() == false } }) failures += "$layout: a switch without a word"
            this is Button -> if (text.isNullOrBlank()) failures += "$layout: a button without a word"
        }
        // Recurses into every child, with the same layout name and shared failure list.
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).checkWords(layout, failures)
    }
}
