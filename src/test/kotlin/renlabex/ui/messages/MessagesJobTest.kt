package renlabex.ui.messages

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import java.util.concurrent.TimeUnit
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
import org.robolectric.shadows.ShadowLooper
import renlabex.R
import renlabex.host.AppDriver
import renlabex.host.AppDriver.settle
import renlabex.host.AppTestRunner
import renlabex.host.tapMenu
import renlabex.host.tapPopup
import renlabex.host.tapText
import renlabex.ui.common.cell.MediaPreviewCell
import renlabex.ui.dashboard.create.CreateDialogPillView
import renlabex.ui.editor.EditorActivity
import renlabex.ui.editor.common.EditorEditText
import renlabex.ui.editor.common.toolbar.item.EditorToolbarItem
import renlabex.ui.media.list.ListMediaView
import renlabex.ui.media.show.MediaShowActivity

/**
 * The messages job: the messages tab lists the channels; a channel shows its posts and recipients; a post shows with
 * its comments, takes a comment that is then deleted, and is deleted; a community post for a classroom, sent as an
 * urgent announcement from its notification settings, reaches the server; so does a conversation with a recipient, which
 * the tab then shows, and an edit of its post; a photo taken in a post's editor is uploaded by the upload workers and the
 * post, carrying it, shows it in the channel and on the post screen, where a tap opens it in the viewer.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class MessagesJobTest {

    private fun seen(activity: Activity) = "${activity.javaClass.simpleName} shows ${AppDriver.texts(activity)}; server: " +
        AppDriver.server.requests().takeLast(6).map { "${it.method()} ${it.path()}" }

    private fun tap(activity: Activity, text: String) = assertTrue(seen(activity), settle { tapText(activity, text) } == true)

    private fun shows(activity: Activity, text: String) = assertNotNull(seen(activity), settle { AppDriver.text(activity, text) })

    private fun next(from: Activity, run: String): Activity =
        AppDriver.follow(settle { shadowOf(from).nextStartedActivity }, run) ?: error("nothing opened from ${seen(from)}")

    /** Opens the editor of [kind] from the dashboard's create button. */
    private fun create(dashboard: Activity, kind: String): Activity {
        dashboard.requireViewById<View>(R.id.fab).performClick()
        var pill: View = settle { AppDriver.text(dashboard, kind) }!!
        while (pill !is CreateDialogPillView) pill = pill.parent as View
        pill.performClick()
        return next(dashboard, kind)
    }

    private fun write(editor: Activity, text: String) {
        (settle { AppDriver.shown(editor).filterIsInstance<EditorEditText>().firstOrNull() } ?: error(seen(editor))).setText(text)
        settle(1) { null }
    }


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
        var cell: View = settle { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); AppDriver.text(post, "We'll bring sunscreen too.") } ?: error(seen(post))
        while (!cell.isLongClickable) cell = cell.parent as View
        cell.performLongClick()
        tapPopup("Delete")
        tap(post, "Delete")
        assertNotNull(seen(post), settle { AppDriver.server.requests("DELETE", "channels/1101/items/1111/comments/\\d+").firstOrNull() })
        // The comment list is debounced on the main scheduler, whose clock moves only when the test moves it.
        assertTrue(seen(post), settle { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); AppDriver.text(post, "We'll bring sunscreen too.") == null } == true)
        tapMenu(post, R.id.delete_button)
        tap(post, "Delete")
        assertNotNull(seen(post), settle { AppDriver.server.requests("DELETE", "channels/1101/items/1111").firstOrNull() })
        assertNull(AppDriver.server.store().find("channel_items", "1111"))

        // A community post for the Possums, sent as an urgent announcement.
        val editor = create(dashboard, "Community post")
        tap(editor, "Possums")
        write(editor, "Painting day tomorrow: old shirts, please.")
        tap(editor, "View")
        tapPopup("Notification settings")
        (settle { AppDriver.shown(editor).filterIsInstance<CompoundButton>().firstOrNull() } ?: error(seen(editor))).performClick()
        (editor as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        shows(editor, "Urgent announcement")
        tapMenu(editor, R.id.positive_button)
        val created = settle { AppDriver.server.requests("POST", "channels/\\d+/items").firstOrNull { "Painting day" in it.body() } } ?: error(seen(editor))
        val channel = AppDriver.server.store().list("channels").first { it.get("id").asString == created.path().split("/").dropLast(1).last() }
        assertEquals("311", channel.get("classroom_id")?.asString)
        val item = AppDriver.server.store().list("channel_items").last()
        assertEquals("Painting day tomorrow: old shirts, please.", item.get("message").asString)
        assertTrue(item.get("is_announcement").asBoolean)

        // A conversation with Riley Brown, shown in the tab; its post is then edited.
        val conversation = create(dashboard, "Conversation")
        tap(conversation, "Riley Brown")
        tapMenu(conversation, R.id.positive_button)
        write(conversation, "Hi Riley, Sam loved the painting today.")
        tapMenu(conversation, R.id.positive_button)
        val sent = settle { AppDriver.server.requests("POST", "channels/\\d+/items").firstOrNull { "Hi Riley" in it.body() } } ?: error(seen(conversation))
        val channelId = sent.path().split("/").dropLast(1).last()
        assertEquals(listOf("101", "152"), AppDriver.server.store().find("channels", channelId)!!.getAsJsonArray("member_ids").map { it.asString })
        (dashboard as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        tap(dashboard, "Riley Brown")
        tap(dashboard, "Hi Riley, Sam loved the painting today.")
        val sentPost = next(dashboard, "conversation-post")
        tapMenu(sentPost, R.id.edit_button)
        val edit = next(sentPost, "conversation-edit")
        write(edit, "Hi Riley, Sam loved the finger painting today.")
        tapMenu(edit, R.id.positive_button)
        val patch = settle { AppDriver.server.requests("PATCH", "channels/$channelId/items/\\d+").firstOrNull() } ?: error(seen(edit))
        assertEquals("Hi Riley, Sam loved the finger painting today.",
            AppDriver.server.store().find("channel_items", patch.path().split("/").last())!!.get("message").asString)
    }

    /** Leaving a post's editor with changes asks first: Cancel keeps the editor, Discard closes it with nothing sent. */
    @Test
    fun leavingWithChangesAsksBeforeDiscarding() {
        val editor = create(AppDriver.loginAndStart(), "Community post")
        tap(editor, "Possums")
        write(editor, "Sandpit closed today.")
        val posts = AppDriver.server.requests("POST", "channels/\\d+/items").size
        fun close() {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // past the editor's 500 ms route window, as a device's clock moves
            AppDriver.views(editor.window.decorView).filterIsInstance<Toolbar>().first { it.isShown }
                .let { AppDriver.views(it).filterIsInstance<ImageButton>().first() }.performClick()
            shows(editor, "Discard changes?")
        }
        close()
        tap(editor, "Cancel")
        shows(editor, "Sandpit closed today.")
        close()
        tap(editor, "Discard")
        assertTrue(editor.isFinishing)
        settle(3) { null }
        assertEquals(posts, AppDriver.server.requests("POST", "channels/\\d+/items").size)
    }

    /** A community post with a photo taken from its editor's camera tool: the photo is uploaded, the post carries it and shows it, in the channel and on its screen. */
    @Test
    fun aCommunityPostWithAPhotoIsUploadedAndShown() {
        val dashboard = AppDriver.loginAndStart()
        AppDriver.server.clearRequests()
        val editor = create(dashboard, "Community post")
        tap(editor, "Possums")
        write(editor, "Our sunflowers are up!")
        val cameraTool = AppDriver.shown(editor).filterIsInstance<EditorToolbarItem>()[2]
        AppDriver.views(cameraTool).filterIsInstance<MaterialButton>().first().performClick()
        val camera = settle { shadowOf(editor).nextStartedActivityForResult } ?: error("no camera asked for: ${seen(editor)}")
        // The camera (none here) fills the media store entry the app made for it with a small JPEG.
        val photo = java.io.ByteArrayOutputStream().also {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        shadowOf(editor.contentResolver).registerInputStreamSupplier(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!) { photo.inputStream() }
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
        assertNotNull("photo not shown: ${seen(editor)}", settle { AppDriver.shown(editor).filterIsInstance<MediaPreviewCell>().firstOrNull { it.binding.image.drawable != null } })
        tapMenu(editor, R.id.positive_button)
        assertNotNull("no upload waits for the network: ${seen(editor)}", settle { AppDriver.online() })

        // Saved as pending rows, the photo is uploaded to a form the server gives; the post then carries the medium.
        settle(60) { AppDriver.server.requests("POST", "channels/\\d+/items").firstOrNull() } ?: error("no post sent: ${AppDriver.server.requests()}")
        assertEquals("image/jpeg", AppDriver.server.requests("POST", "media").single().json().getAsJsonObject("medium").get("content_type").asString)
        assertEquals(1, AppDriver.server.requests("POST", "uploads").size)
        val medium = AppDriver.server.store().list("media").last()
        assertEquals("processed", medium.get("status").asString)
        val item = AppDriver.server.store().list("channel_items").last()
        assertEquals("Our sunflowers are up!", item.get("message").asString)
        assertEquals(listOf(medium.get("id").asString), item.getAsJsonArray("medium_ids").map { it.asString })

        // The Possums channel shows the post with its photo, laid out with a height; so does the post, whose photo opens the viewer.
        dashboard.requireViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.community_navigation
        tap(dashboard, "Possums")
        shows(dashboard, "Our sunflowers are up!")
        photo(dashboard)
        assertNotNull("photo not loaded", settle { AppDriver.server.requests("GET", "files/${medium.get("id").asString}").firstOrNull() })
        AppDriver.save(dashboard, "messages-post-photo")
        tap(dashboard, "Our sunflowers are up!")
        val post = next(dashboard, "post-photo")
        (photo(post).parent as View).performClick()
        assertTrue(next(post, "post-photo-viewer") is MediaShowActivity)
    }

    /** The shown photo of a post's media list, once it is laid out with a height. */
    private fun photo(activity: Activity): ImageView = settle {
        AppDriver.shown(activity).filterIsInstance<ImageView>().firstOrNull { it.height > 0 && ((it.parent?.parent as? ListMediaView)?.height ?: 0) > 0 }
    } ?: error("no photo laid out: ${AppDriver.shown(activity).filterIsInstance<ListMediaView>().map { "${it.width}x${it.height}" }} ${seen(activity)}")

    companion object {
        @BeforeClass @JvmStatic fun startServer() = AppDriver.startServer()
        @AfterClass @JvmStatic fun stopServer() = AppDriver.stopServer()
    }
}
