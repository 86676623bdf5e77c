package renlabex.ui.media

import android.app.Activity
import android.content.Intent
import android.view.View
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import renlabex.data.service.feature.moment.MomentShowType
import renlabex.data.service.feature.moment.entity.MomentDescriptor
import renlabex.host.AppDriver
import renlabex.host.AppDriver.settle
import renlabex.host.AppTestRunner
import renlabex.data.service.feature.messages.entity.ChannelItemDescriptor
import renlabex.data.service.feature.messages.show.PostShowType
import renlabex.ui.show.ShowActivity
import renlabex.ui.show.ShowActivityArgs
import renlabex.ui.show.ShowType

/** The media job: media open in the viewer; a photo added to a comment is uploaded by the upload workers. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class MediaJobTest {

    private fun seen(activity: Activity) = "${activity.javaClass.simpleName} shows ${AppDriver.texts(activity)}"

    /** Taps the item [label] of the shown popup menu (a window of its own). */
    private fun tapPopup(label: String) {
        val global = Class.forName("android.view.WindowManagerGlobal")
        @Suppress("UNCHECKED_CAST")
        val roots = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<View>
        val list = settle(3) { roots.flatMap { AppDriver.views(it) }.filterIsInstance<android.widget.ListView>().lastOrNull() } ?: error("no popup menu")
        val position = (0 until list.childCount).first { i -> AppDriver.views(list.getChildAt(i)).any { (it as? android.widget.TextView)?.text == label } }
        list.performItemClick(list.getChildAt(position), position, list.adapter.getItemId(position))
        settle(2) { null }
    }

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
        println("VIEWER: ${viewer?.let { seen(it) }} " + viewer?.let { AppDriver.shown(it).map { v -> v.javaClass.simpleName } })
        assertNotNull(viewer)
    }

    @Test
    fun aPhotoTakenForACommentIsUploadedAndSent() {
        timber.log.Timber.plant(object : timber.log.Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { if (priority >= 5) println("TIMBER: $message ${t?.stackTraceToString()?.take(1500)}") }
        })
        org.robolectric.shadows.ShadowLog.stream = System.out
        org.robolectric.shadows.ShadowApplication.setProcessName(RuntimeEnvironment.getApplication().applicationInfo.processName)
        AppDriver.loginAndStart()
        val intent = Intent(RuntimeEnvironment.getApplication(), ShowActivity::class.java)
            .putExtras(ShowActivityArgs(ShowType.Post(PostShowType(ChannelItemDescriptor("1111", "1101")))).toBundle())
        val post = AppDriver.follow(intent, "media-post")!!
        assertNotNull(seen(post), settle { AppDriver.text(post, "Thanks for the reminder!") })
        val inputs = AppDriver.shown(post).filter { it.id == renlabex.R.id.inputs }
        println("INPUTS: " + inputs.map { v -> AppDriver.views(v).map { "${it.javaClass.simpleName} ${it.width}x${it.height} ${it.isEnabled}" } })
        val camera = (inputs.first() as android.view.ViewGroup).getChildAt(1)
        camera.performClick()
        settle(2) { null }
        tapPopup("Take photo")
        val capture = shadowOf(post).nextStartedActivityForResult ?: error("no camera")
        println("CAPTURE: ${capture.intent} ${capture.intent.extras?.keySet()?.toList()}")
        val output = capture.intent.getParcelableExtra<android.net.Uri>(android.provider.MediaStore.EXTRA_OUTPUT)!!
        java.io.File(post.cacheDir, output.lastPathSegment!!).outputStream().use {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                .apply { eraseColor(android.graphics.Color.RED) }.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it)
        }
        shadowOf(post).receiveResult(capture.intent, Activity.RESULT_OK, Intent())
        settle(5) { null }
        AppDriver.save(post, "media-attached")
        println("ATTACHED: " + seen(post))
        val field = settle { AppDriver.shown(post).filterIsInstance<android.widget.EditText>().firstOrNull() } ?: error("no comment field: ${seen(post)}")
        field.setText("Our hats are ready.")
        settle(1) { null }
        post.requireViewById<View>(renlabex.R.id.send).performClick()
        settle(10) { null }
        val wm = androidx.work.impl.WorkManagerImpl.getInstance(post)
        println("SCHEDULERS: " + wm.schedulers.map { sch -> sch.javaClass.simpleName + " " + sch.javaClass.declaredFields.joinToString { f -> f.isAccessible = true; f.name + "=" + f.get(sch) } })
        Thread { try { androidx.work.impl.Schedulers.schedule(wm.configuration, wm.workDatabase, wm.schedulers) } catch (e: Throwable) { println("SCHEDULE FAILED: " + e.stackTraceToString().take(3000)) } }.apply { start(); join() }
        settle(5) { null }
        println("WORK: " + androidx.work.WorkManager.getInstance(post).getWorkInfos(androidx.work.WorkQuery.fromStates(androidx.work.WorkInfo.State.values().toList())).get())
        val sent = settle(60) { AppDriver.server.requests("POST", "channels/1101/items/1111/comments").firstOrNull() }
        println("REQUESTS: " + AppDriver.server.requests().map { "${it.method()} ${it.path()}" })
        assertNotNull(seen(post), sent)
    }

    companion object {
        @BeforeClass @JvmStatic fun startServer() = AppDriver.startServer()
        @AfterClass @JvmStatic fun stopServer() = AppDriver.stopServer()
    }
}
