package renlabex.ui

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.xmlpull.v1.XmlPullParser
import renlabex.R
import renlabex.host.AppTestRunner

/** Every layout of the app inflates with the app's theme (the manifest's), each named failure listed with its cause. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class LayoutsInflateTest {

    @Test
    fun everyLayoutInflatesWithTheAppsTheme() {
        val app = RuntimeEnvironment.getApplication()
        val context = ContextThemeWrapper(app, app.applicationInfo.theme)
        val inflater = LayoutInflater.from(context)
        val failures = R.layout::class.java.fields.sortedBy { it.name }.mapNotNull { field ->
            val id = field.getInt(null)
            val parent = FrameLayout(context)
            runCatching { inflater.inflate(id, parent, isMerge(context, id)) }.exceptionOrNull()?.let { error ->
                val causes = generateSequence(error) { it.cause }.joinToString(" <- ") { "${it.javaClass.simpleName}: ${it.message}" }
                "${field.name}: $causes"
            }
        }
        assertEquals("layouts that don't inflate:\n" + failures.joinToString("\n"), 0, failures.size)
    }

    /** A <merge> layout only inflates into a parent it is attached to. */
    private fun isMerge(context: android.content.Context, id: Int): Boolean = context.resources.getLayout(id).use { parser ->
        while (parser.next() != XmlPullParser.START_TAG) Unit
        parser.name == "merge"
    }
}
