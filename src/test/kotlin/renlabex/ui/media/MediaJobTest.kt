package renlabex.ui.media

import android.app.Activity
import android.content.Intent
import android.view.View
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
import renlabex.data.service.feature.moment.MomentShowType
import renlabex.data.service.feature.moment.entity.MomentDescriptor
import renlabex.host.AppDriver
import renlabex.host.AppDriver.settle
import renlabex.host.AppTestRunner
import renlabex.ui.media.show.MediaShowActivity
import renlabex.ui.show.ShowActivity
import renlabex.ui.show.ShowActivityArgs
import renlabex.ui.show.ShowType

/** The media job: a moment's medium opens in the media viewer. */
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

    companion object {
        @BeforeClass @JvmStatic fun startServer() = AppDriver.startServer()
        @AfterClass @JvmStatic fun stopServer() = AppDriver.stopServer()
    }
}
