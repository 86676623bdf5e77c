package renlabex.ui.media

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.material.button.MaterialButton
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import renlabex.data.service.media.MediaUploadLifetime
import renlabex.data.service.media.MediaUploadType
import renlabex.data.service.media.UriPreparation
import renlabex.data.service.feature.moment.MomentShowType
import renlabex.data.service.feature.moment.entity.MomentDescriptor
import renlabex.host.AppDriver
import renlabex.host.AppDriver.settle
import renlabex.host.AppTestRunner
import renlabex.host.tapPopup
import renlabex.ui.input.ResponseInputContainerView
import renlabex.ui.input.ResponseInputTextContainerView
import renlabex.ui.media.show.MediaShowActivity
import renlabex.ui.show.ShowActivity
import renlabex.ui.show.ShowActivityArgs
import renlabex.ui.show.ShowType

/** The media job: a moment's medium opens in the media viewer; a photo taken for a comment is resized, uploaded and sent. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class MediaJobTest {

    private fun seen(activity: Activity) = "${activity.javaClass.simpleName} shows ${AppDriver.texts(activity)}"

    @Test
    fun aMediumOpensInTheViewer() {
        AppDriver.loginAndStart()
        val intent = Intent(RuntimeEnvironment.getApplication(), ShowActivity::class.java)
            .putExtras(ShowActivityArgs(ShowType.Moment(MomentShowType(MomentDescriptor("901")))).toBundle())
        val moment = AppDriver.follow(intent, "media-moment")!!
        assertNotNull(seen(moment), settle { AppDriver.text(moment, "Love this!") })
        val cell = settle { AppDriver.shown(moment).filterIsInstance<renlabex.ui.common.cell.MediaPreviewCell>().firstOrNull() } ?: error(seen(moment))
        cell.requireViewById<View>(renlabex.R.id.container).performClick()
        val viewer = AppDriver.follow(settle { shadowOf(moment).nextStartedActivity }, "media-viewer")
        assertTrue("${viewer?.let { seen(it) }}", viewer is MediaShowActivity && AppDriver.text(viewer, "1 of 1") != null)
    }

    /** A small real JPEG, as a camera writes it. */
    private fun writePhoto(out: java.io.OutputStream) = out.use {
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.JPEG, 90, it)
    }

    @Test
    fun aPhotoTakenForACommentIsUploadedAndSent() = photoComment(fromLibrary = false)

    /** The gallery button picks from the library instead: the photo picker (none here) returns a JPEG's uri. */
    @Test
    fun aPhotoPickedFromTheLibraryForACommentIsUploadedAndSent() = photoComment(fromLibrary = true)

    private fun photoComment(fromLibrary: Boolean) {
        val words = if (fromLibrary) "Our river, picked" else "Our river" // each run finds its own comment
        AppDriver.loginAndStart()
        AppDriver.server.clearRequests()
        val intent = Intent(RuntimeEnvironment.getApplication(), ShowActivity::class.java)
            .putExtras(ShowActivityArgs(ShowType.Moment(MomentShowType(MomentDescriptor("901")))).toBundle())
        val moment = AppDriver.follow(intent, "media-comment")!!
        assertNotNull(seen(moment), settle { AppDriver.text(moment, "Love this!") })

        // The gallery button picks from the library; the camera button offers Take photo, and the camera (none here) writes a JPEG to the uri the app gives it.
        val inputs = AppDriver.views(moment.window.decorView).filterIsInstance<ResponseInputContainerView>().first()
        val buttons = AppDriver.views(inputs).filterIsInstance<MaterialButton>().filter { it.isShown }
        if (fromLibrary) {
            buttons[0].performClick()
            val picker = settle { shadowOf(moment).nextStartedActivityForResult } ?: error("no picker asked for: ${seen(moment)}")
            assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.intent.action)
            val photo = File(moment.cacheDir, "picked.jpg").apply { writePhoto(outputStream()) }
            shadowOf(moment).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        } else {
            buttons[1].performClick()
            tapPopup("Take photo")
            val camera = settle { shadowOf(moment).nextStartedActivityForResult } ?: error("no camera asked for: ${seen(moment)}")
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
            // (Written to the file behind the provider's uri, the cache directory's: opening a provider's file descriptor here needs java.io opened to Robolectric.)
            val output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
            writePhoto(File(moment.cacheDir, output.lastPathSegment!!).outputStream())
            shadowOf(moment).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
        }
        settle { AppDriver.shown(moment).filterIsInstance<renlabex.ui.input.ResponseInputAttachmentView>().firstOrNull() } ?: error("no photo attached: ${seen(moment)}")

        val text = AppDriver.views(moment.window.decorView).filterIsInstance<ResponseInputTextContainerView>().first()
        AppDriver.views(text).filterIsInstance<EditText>().first().setText(words)
        settle(1) { null }
        text.findViewById<View>(renlabex.R.id.send)!!.performClick()
        assertNotNull("no upload waits for the network", settle { AppDriver.online() })

        // The workers resize and save the photo, ask for an upload form, upload to it; the comment then carries the medium.
        val reaction = settle(60) { AppDriver.server.requests("POST", "moments/901/reactions").firstOrNull() } ?: error("no comment sent: ${AppDriver.server.requests()}")
        val form = AppDriver.server.requests("POST", "media").single().json().getAsJsonObject("medium")
        assertEquals("image/jpeg", form.get("content_type").asString)
        assertEquals(1, AppDriver.server.requests("POST", "uploads").size)
        val medium = AppDriver.server.store().list("media").last()
        assertEquals("processed", medium.get("status").asString)
        assertTrue(reaction.body(), reaction.json().toString().contains("\"${medium.get("id").asString}\""))
        // The comment shows with its photo.
        assertNotNull(seen(moment), settle {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) // the comment list debounces on the main clock; the newest is last
            AppDriver.views(moment.window.decorView).filterIsInstance<androidx.recyclerview.widget.RecyclerView>().forEach { it.scrollToPosition((it.adapter?.itemCount ?: 1) - 1) }
            AppDriver.text(moment, words)
        })
        assertNotNull(seen(moment), settle { AppDriver.shown(moment).filterIsInstance<renlabex.ui.common.response.ResponseMediaView>().firstOrNull() })
        AppDriver.save(moment, "media-comment-sent")
    }

    @Test
    fun aFailedUploadIsRetriedAfterItsBackoff() {
        AppDriver.loginAndStart()
        AppDriver.server.clearRequests()
        AppDriver.server.setUnavailable(true)
        try { retried() } finally { AppDriver.server.setUnavailable(false) }
    }

    private fun retried() {
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "photo.jpg").apply { writePhoto(outputStream()) }
        val upload = AppDriver.session().uploadService
            .prepare(UriPreparation(Uri.fromFile(photo), MediaUploadType.Image, "image/jpeg"), true, MediaUploadLifetime.Short, false).blockingGet()
        val work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        fun info() = work.getWorkInfosForUniqueWork("upload:${upload.id}").get().single()
        val asked = System.currentTimeMillis() // the attempt runs once the network is reported, after this
        assertNotNull("no upload waits for the network", settle { AppDriver.online() })

        // The server answers 503: the worker asks for a retry, so the work waits again (not failed), its next run 10 s on.
        val waiting = settle { info().takeIf { it.runAttemptCount == 1 && it.state == WorkInfo.State.ENQUEUED } } ?: error("${info()}")
        assertTrue("${info()}", waiting.nextScheduleTimeMillis in asked + 8_000..System.currentTimeMillis() + 10_000)
        assertEquals(1, AppDriver.server.requests("POST", "media").size)
        assertEquals(0, AppDriver.server.requests("POST", "uploads").size)

        // Once the server is back and that time has passed, the next attempt asks for a new upload form and uploads.
        AppDriver.server.setUnavailable(false)
        val done = settle { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); AppDriver.online(); info().takeIf { it.state == WorkInfo.State.SUCCEEDED } }
        assertNotNull("${info()}", done)
        assertEquals(2, AppDriver.server.requests("POST", "media").size)
        assertEquals(1, AppDriver.server.requests("POST", "uploads").size)
    }

    companion object {
        @BeforeClass @JvmStatic fun startServer() = AppDriver.startServer()
        @AfterClass @JvmStatic fun stopServer() = AppDriver.stopServer()
    }
}
