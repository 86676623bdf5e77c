package renlabex.ui.planning

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.google.gson.JsonParser
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import renlabex.R
import renlabex.host.AppDriver
import renlabex.host.AppDriver.settle
import renlabex.host.AppTestRunner
import renlabex.host.showTab
import renlabex.host.tapText
import renlabex.ui.dashboard.create.CreateDialogPillView
import renlabex.data.service.feature.moment.MomentShowType
import renlabex.data.service.feature.moment.entity.MomentDescriptor
import renlabex.ui.show.ShowActivity
import renlabex.ui.show.ShowActivityArgs
import renlabex.ui.show.ShowType

/** Moments (view only) and planning cycles: the home tabs list them from the server, and each opens. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class MomentsPlansJobTest {

    private fun seen(activity: Activity) = "${activity.javaClass.simpleName} shows ${AppDriver.texts(activity)}"

    private fun next(from: Activity, run: String): Activity =
        AppDriver.follow(settle { shadowOf(from).nextStartedActivity }, run) ?: error("nothing opened from ${seen(from)}")

    /** The page the plan screen's web view loads, fetched as the web view does: through the screen's own client. */
    private fun page(webView: WebView): String {
        val url = shadowOf(webView).lastLoadedUrl ?: error("the web view loaded nothing")
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        var html: String? = null
        Thread { html = shadowOf(webView).webViewClient.shouldInterceptRequest(webView, request)?.data?.reader()?.readText() }
            .apply { start(); join() }
        return html ?: error("$url was not loaded through the app's client")
    }

    @Test
    fun momentsAreListedAndOneShowsWithItsComments() {
        val dashboard = AppDriver.loginAndStart()
        showTab(dashboard, 1)
        assertNotNull(seen(dashboard), settle { AppDriver.text(dashboard, "Mia and Ava dug a river in the sandpit.") })
        assertTrue(tapText(dashboard, "Mia and Ava dug a river in the sandpit."))
        val moment = next(dashboard, "moment")
        assertTrue(seen(moment), moment is ShowActivity)
        assertNotNull(seen(moment), settle { AppDriver.text(moment, "Love this!") })
    }

    @Test
    fun momentsStayViewOnly() {
        val dashboard = AppDriver.loginAndStart()
        dashboard.findViewById<View>(R.id.fab)!!.performClick()
        settle(2) { null }
        val pills = AppDriver.shown(dashboard).filterIsInstance<CreateDialogPillView>()
            .map { pill -> AppDriver.views(pill).filterIsInstance<android.widget.TextView>().joinToString { it.text } }
        assertTrue(pills.toString(), pills.isNotEmpty() && pills.none { it.contains("moment", true) })

        // A moment of the educator's own offers neither editing nor deleting.
        val intent = Intent(RuntimeEnvironment.getApplication(), ShowActivity::class.java)
            .putExtras(ShowActivityArgs(ShowType.Moment(MomentShowType(MomentDescriptor("901")))).toBundle())
        val moment = AppDriver.follow(intent, "moment-own")!!
        assertNotNull(seen(moment), settle { AppDriver.text(moment, "Love this!") })
        val menu = AppDriver.views(moment.window.decorView).filterIsInstance<Toolbar>().first { it.menu.findItem(R.id.edit_button) != null }.menu
        assertFalse(menu.findItem(R.id.edit_button).isVisible || menu.findItem(R.id.delete_button).isVisible)
    }

    companion object {
        @BeforeClass @JvmStatic fun startServer() = AppDriver.startServer()
        @AfterClass @JvmStatic fun stopServer() = AppDriver.stopServer()
    }
}
