package renlabex.ui.messages

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import renlabex.R
import renlabex.host.AppDriver
import renlabex.host.AppDriver.settle
import renlabex.host.AppTestRunner
import renlabex.host.tapMenu
import renlabex.host.tapPopup
import renlabex.host.tapText
import renlabex.ui.dashboard.create.CreateDialogPillView
import renlabex.ui.editor.EditorActivity
import renlabex.ui.editor.common.EditorEditText

/**
 * The messages job: the messages tab lists the channels; a channel shows its posts and recipients; a post shows with
 * its comments, takes a comment that is then deleted, and is deleted; a community post for a classroom reaches the
 * server.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class MessagesJobTest {

    private fun seen(activity: Activity) = "${activity.javaClass.simpleName} shows ${AppDriver.texts(activity)}; server: " +
        AppDriver.server.requests().takeLast(6).map { "${it.method()} ${it.path()}" }

    private fun tap(activity: Activity, text: String) = assertTrue(seen(activity), settle(5) { tapText(activity, text) } == true)

    private fun shows(activity: Activity, text: String) = assertNotNull(seen(activity), settle { AppDriver.text(activity, text) })

    private fun next(from: Activity, run: String): Activity =
        AppDriver.follow(settle { shadowOf(from).nextStartedActivity }, run) ?: error("nothing opened from ${seen(from)}")


    @Test
    fun channelsAndPostsAreShownCommentedDeletedAndWritten() {
        val dashboard = AppDriver.loginAndStart()
        dashboard.requireViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.community_navigation
        shows(dashboard, "Sunny Hill community")
        shows(dashboard, "Alex Chen")

        // A channel: its posts with their latest comment, and its recipients from the channel's title.
        tap(dashboard, "Sunny Hill community")
        shows(dashboard, "Reminder: hats and water bottles for the excursion on Friday.")
        shows(dashboard, "Thanks for the reminder!")
        AppDriver.shown(dashboard).first { it.id == R.id.title }.performClick()
        shows(dashboard, "Riley Brown")
        shows(dashboard, "Tom Lead")
        (dashboard as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()

        // A post: shown with its comments; a comment is sent, then deleted; then the post is deleted.
        tap(dashboard, "Reminder: hats and water bottles for the excursion on Friday.")
        val post = next(dashboard, "post-show")
        shows(post, "Thanks for the reminder!")
        tapText(post, "Write a comment…")
        val field = settle { AppDriver.shown(post).filterIsInstance<EditText>().firstOrNull() } ?: error("no comment field: ${seen(post)}")
        field.setText("We'll bring sunscreen too.")
        settle(1) { null }
        post.requireViewById<View>(R.id.send).performClick()
        assertNotNull(seen(post), settle { AppDriver.server.requests("POST", "channels/1101/items/1111/comments").firstOrNull() })
        settle(3) { null }
        var cell: View = settle { AppDriver.text(post, "We'll bring sunscreen too.") } ?: error(seen(post))
        while (!cell.isLongClickable) cell = cell.parent as View
        cell.performLongClick()
        tapPopup("Delete")
        tap(post, "Delete")
        assertNotNull(seen(post), settle { AppDriver.server.requests("DELETE", "channels/1101/items/1111/comments/\\d+").firstOrNull() })
        assertTrue(seen(post), settle { AppDriver.text(post, "We'll bring sunscreen too.") == null } == true)
        tapMenu(post, R.id.delete_button)
        tap(post, "Delete")
        assertNotNull(seen(post), settle { AppDriver.server.requests("DELETE", "channels/1101/items/1111").firstOrNull() })
        assertNull(AppDriver.server.store().find("channel_items", "1111"))

        // A community post for the Possums.
        dashboard.requireViewById<View>(R.id.fab).performClick()
        settle(2) { null }
        var pill: View = AppDriver.text(dashboard, "Community post")!!
        while (pill !is CreateDialogPillView) pill = pill.parent as View
        pill.performClick()
        val editor = next(dashboard, "post-new")
        tap(editor, "Possums")
        val text = settle { AppDriver.shown(editor).filterIsInstance<EditorEditText>().firstOrNull() } ?: error(seen(editor))
        text.setText("Painting day tomorrow: old shirts, please.")
        settle(1) { null }
        tapMenu(editor, R.id.positive_button)
        val created = settle(30) { AppDriver.server.requests("POST", "channels/\\d+/items").firstOrNull() } ?: error(seen(editor))
        val channel = AppDriver.server.store().list("channels").first { it.get("id").asString == created.path().split("/").dropLast(1).last() }
        assertEquals("311", channel.get("classroom_id")?.asString)
        val item = AppDriver.server.store().list("channel_items").last()
        assertEquals("Painting day tomorrow: old shirts, please.", item.get("message").asString)
    }

    companion object {
        @BeforeClass @JvmStatic fun startServer() = AppDriver.startServer()
        @AfterClass @JvmStatic fun stopServer() = AppDriver.stopServer()
    }
}
