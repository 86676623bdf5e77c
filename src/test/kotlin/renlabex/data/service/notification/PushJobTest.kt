/*
 * Exercises the push path against the server replacement, under Robolectric. A new FCM token is
 * posted to the devices endpoint. A data message whose "notification" entry holds JSON becomes a
 * shown notification: tapping it starts ShowActivity, and its one action takes a typed reply that
 * is posted as a story comment. A payload that is not JSON shows nothing. Service and receiver
 * calls run on a worker thread while settle drives the main looper, and one server serves the
 * whole class.
 */
package renlabex.data.service.notification

import android.Manifest
import android.app.NotificationManager
import android.app.RemoteInput
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import renlabex.data.service.notification.reply.NotificationDirectReplyBroadcastReceiver
import renlabex.host.AppDriver
import renlabex.host.AppDriver.settle
import renlabex.host.AppTestRunner
import renlabex.ui.show.ShowActivity

/** Push job: the device registers its token, a push shows a notification that opens the story, and a reply is posted. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class PushJobTest {

    /**
     * A getter rather than a stored value, so each access reads the application of the test now
     * running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The notifications posted so far, as the shadow NotificationManager records them; read anew
     * on each access.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /** FCM calls the service off the main thread; the main looper runs meanwhile (the large icon loads there). */
    private fun onWorker(work: () -> Unit) {
        // The thread starts at once; settle then polls the main looper every 100 ms until the
        // thread ends, for at most 60 s by default.
        val thread = Thread(work).apply { start() }
        settle { !thread.isAlive }
    }

    @Test
    fun aPushForAStoryCommentIsShownOpensTheStoryAndTakesADirectReply() {
        // Notifications may only be posted once this permission is granted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        AppDriver.loginAndStart()
        // create() runs the service's onCreate, as the system does before it delivers anything.
        val service = Robolectric.buildService(EducationFirebaseMessagingService::class.java).create().get()
        service.onNewToken("device-2")
        settle { AppDriver.server.requests("POST", "devices").isNotEmpty() }
        // single() also checks that exactly one device registration was sent.
        assertEquals("device-2", AppDriver.server.requests("POST", "devices").single().json().getAsJsonObject("device").get("token").asString)

        // story_id 701 in this payload is the story whose comments path the reply is posted to
        // further down.
        val payload = """{"id":"1301","type":"story","title":"Alex Chen commented","body":"Lovely work",""" +
            """"story":{"action":"commented","story_id":"701","centre_id":"301","comment_id":"761"}}"""
        onWorker { service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").addData("notification", payload).build()) }

        // single() fails if no notification, or more than one, has this title.
        val shown = notifications.single { it.extras.getCharSequence("android.title") == "Alex Chen commented" }
        assertEquals("Lovely work", shown.extras.getCharSequence("android.text").toString())
        // The content intent may start several activities in turn; the story screen must be the
        // first.
        val opens = shadowOf(shown.contentIntent).savedIntents.map { it.component!!.className }
        assertEquals(ShowActivity::class.java.name, opens.first())

        val reply = shown.actions.single()
        val replyIntent = shadowOf(reply.actionIntent).savedIntent
        // This puts "Thanks!" under the remote input's result key, as the system does when the
        // user types a reply.
        RemoteInput.addResultsToIntent(reply.remoteInputs, replyIntent, Bundle().apply { putCharSequence(reply.remoteInputs[0].resultKey, "Thanks!") })
        onWorker { NotificationDirectReplyBroadcastReceiver().onReceive(app, replyIntent) }
        settle { AppDriver.server.requests("POST", "stories/701/comments").isNotEmpty() }
        // The reply reaches stories/701/comments, the story_id taken from the push payload.
        assertEquals("Thanks!", AppDriver.server.requests("POST", "stories/701/comments").single().json().getAsJsonObject("comment").get("message").asString)
    }

    @Test
    fun aPayloadTheDecoderCannotReadIsDroppedWithoutANotification() {
        // No login here: the message must be dropped at decoding, before a notification is built.
        val service = Robolectric.buildService(EducationFirebaseMessagingService::class.java).create().get()
        onWorker { service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").addData("notification", "{not json").build()) }
        assertTrue(notifications.isEmpty())
    }

    companion object {
        @BeforeClass @JvmStatic fun startServer() = AppDriver.startServer()
        @AfterClass @JvmStatic fun stopServer() = AppDriver.stopServer()
    }
}
