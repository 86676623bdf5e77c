package renlabex.ui

import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.xmlpull.v1.XmlPullParser
import renlabex.R
import renlabex.host.AppTestRunner
import renlabex.ui.login.LoginScreenActivity

/** Every layout of the app inflates in a screen of the app with the app's theme (the manifest's); the failures are listed with their causes. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class LayoutsInflateTest {

    @Test
    fun everyLayoutInflatesWithTheAppsTheme() {
        // A screen of the app that the manifest gives the app's theme, and whose Hilt component the app's Hilt views use.
        val context = Robolectric.buildActivity(LoginScreenActivity::class.java).setup().get()
        val inflater = context.layoutInflater
        // The layouts of the app's resources (R names a few more that only the older trees use).
        val layouts = R.layout::class.java.fields.sortedBy { it.name }
            .filter { runCatching { context.resources.getResourceName(it.getInt(null)) }.isSuccess }
        val failures = layouts.mapNotNull { field ->
            val id = field.getInt(null)
            val parent = FrameLayout(context)
            runCatching { inflater.inflate(id, parent, isMerge(context, id)) }.exceptionOrNull()?.let { error ->
                val causes = generateSequence(error) { it.cause }.joinToString(" <- ") { "${it.javaClass.simpleName}: ${it.message}" }
                "${field.name}: $causes"
            }
        }
        assertTrue(layouts.isNotEmpty())
        assertEquals("layouts that don't inflate:\n" + failures.joinToString("\n"), 0, failures.size)
    }

    /** A <merge> layout only inflates into a parent it is attached to. */
    private fun isMerge(context: android.content.Context, id: Int): Boolean = context.resources.getLayout(id).use { parser ->
        while (parser.next() != XmlPullParser.START_TAG) Unit
        parser.name == "merge"
    }
}
