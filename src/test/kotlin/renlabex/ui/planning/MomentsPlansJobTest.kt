package renlabex.ui.planning

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.gson.JsonParser
import java.util.concurrent.TimeUnit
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
import org.robolectric.shadows.ShadowLooper
import renlabex.R
import renlabex.host.AppDriver
import renlabex.host.AppDriver.settle
import renlabex.host.AppTestRunner
import renlabex.host.ShadowWebSettingsCompat
import renlabex.host.showTab
import renlabex.host.tapText
import renlabex.ui.dashboard.create.CreateDialogPillView
import renlabex.data.service.feature.moment.MomentShowType
import renlabex.data.service.feature.moment.entity.MomentDescriptor
import renlabex.ui.show.ShowActivity
import renlabex.ui.show.ShowActivityArgs
import renlabex.ui.show.ShowType
import renlabex.ui.input.ResponseInputTextContainerView

/** Moments (view only but for comments) and planning cycles: the home tabs list them from the server, and each opens. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi", shadows = [ShadowWebSettingsCompat::class])
class MomentsPlansJobTest {

    private fun seen(activity: Activity) = "${activity.javaClass.simpleName} shows ${AppDriver.texts(activity)}"

    private fun next(from: Activity, run: String): Activity =
        AppDriver.follow(settle { shadowOf(from).nextStartedActivity }, run) ?: error("nothing opened from ${seen(from)}")

    /**
     * The page the plan screen's web view loads, fetched as the web view does: through the screen's own client, which
     * loads trusted hosts only; the plan host is not one, so the web view fetches it itself, here through the session's
     * client, whose server setting (renlabex.server) points the plan host at the local server.
     */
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
        Thread {
            html = shadowOf(webView).webViewClient.shouldInterceptRequest(webView, request)?.data?.reader()?.readText()
                ?: AppDriver.session().api.httpClient.newCall(okhttp3.Request.Builder().url(url).build()).execute().body?.string()
        }.apply { start(); join() }
        return html ?: error("$url gave no page")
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

        // A comment is sent: the server receives it and the screen lists it.
        val input = AppDriver.views(moment.window.decorView).filterIsInstance<ResponseInputTextContainerView>().first()
        AppDriver.views(input).filterIsInstance<EditText>().first().setText("What a river!")
        settle(1) { null }
        input.findViewById<View>(R.id.send)!!.performClick()
        assertTrue(settle { AppDriver.server.requests("POST", "moments/901/reactions").firstOrNull() }!!.body().contains("What a river!"))
        settle { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); AppDriver.text(moment, "What a river!") } ?: error(seen(moment))

        // The comment is deleted: a long tap offers Delete, the dialog confirms it, the server receives the DELETE.
        deleteComment(moment, "What a river!")
        assertNotNull(settle { AppDriver.server.requests("DELETE", "moments/901/reactions/\\d+").firstOrNull() })
        // The screen's clock moves on as a device's does, past the list's refresh throttle.
        assertNotNull(seen(moment), settle { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); AppDriver.text(moment, "What a river!") == null })
    }

    @Test
    fun aCommentDeleteTheServerRefusesLeavesLaterDeletesWorking() {
        val dashboard = AppDriver.loginAndStart()
        showTab(dashboard, 1)
        assertTrue(settle { tapText(dashboard, "Mia and Ava dug a river in the sandpit.") } == true)
        val moment = next(dashboard, "moment")
        val input = settle { AppDriver.views(moment.window.decorView).filterIsInstance<ResponseInputTextContainerView>().firstOrNull() }!!
        for (text in listOf("Gone already", "Still here")) {
            AppDriver.views(input).filterIsInstance<EditText>().first().setText(text)
            settle(1) { null }
            input.findViewById<View>(R.id.send)!!.performClick()
            assertNotNull(seen(moment), settle { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); AppDriver.text(moment, text) })
        }

        // The server no longer holds the first comment, so its delete fails and shows an error, which is closed.
        AppDriver.server.store().list("moment_reactions").removeIf { it.get("text").asString == "Gone already" }
        deleteComment(moment, "Gone already")
        val ok = settle { windows().flatMap { AppDriver.views(it) }.firstOrNull { it.id == android.R.id.button1 && it.isShown } } ?: error(seen(moment))
        ok.performClick()

        // A later delete, past the route window again, still reaches the server.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        deleteComment(moment, "Still here")
        assertNotNull(seen(moment), settle { AppDriver.server.requests("DELETE", "moments/901/reactions/\\d+").drop(1).firstOrNull() })
    }

    /** Deletes the comment [text] as a user does: a long tap offers Delete, and the dialog confirms it. */
    private fun deleteComment(moment: Activity, text: String) {
        var view: View? = AppDriver.text(moment, text) ?: error(seen(moment))
        while (view != null && !view.isLongClickable) view = view.parent as? View
        view!!.performLongClick()
        val delete = settle { windows().flatMap { AppDriver.views(it) }.filterIsInstance<TextView>().firstOrNull { it.text.toString() == "Delete" && it.isShown } }!!
        var item: View = delete
        while (item.parent !is ListView) item = item.parent as View
        (item.parent as ListView).let { it.performItemClick(item, it.getPositionForView(item), 0) }
        // The clock moves on as a device's does, past the screen's 500 ms route window, before the answer arrives.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(seen(moment), tapText(moment, "Delete"))
    }

    /** Every window the app shows (a popup menu's too). */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> = Class.forName("android.view.WindowManagerGlobal").let { global ->
        (global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<View>).toList()
    }

    @Test
    fun plansAreListedAndOneShowsItsPageWhoseTagOpens() {
        val dashboard = AppDriver.loginAndStart()
        showTab(dashboard, 2)
        assertNotNull(seen(dashboard), settle { AppDriver.text(dashboard, "Koalas: music and movement") })
        assertTrue(tapText(dashboard, "Autumn term: exploring nature"))
        val plan = next(dashboard, "plan")
        assertTrue(seen(plan), plan is PlanningShowActivity)
        val webView = settle { AppDriver.views(plan.window.decorView).filterIsInstance<WebView>().firstOrNull { shadowOf(it).lastLoadedUrl != null } }
            ?: error("no page loaded on ${seen(plan)}")
        val html = page(webView)
        assertTrue(html, html.contains("<h1>Autumn term: exploring nature</h1>"))

        // The page's first learning tag, tapped: its script hands the tag to MobileRouter.showValvoLia.
        val tag = Regex("data-tag=\"([^\"]*)\"").find(html)!!.groupValues[1].replace("&quot;", "\"").replace("&#39;", "'")
            .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&")
        val router = shadowOf(webView).getJavascriptInterface("MobileRouter")!!
        router.javaClass.getMethod("showValvoLia", String::class.java).invoke(router, tag)
        assertNotNull(seen(plan), settle { AppDriver.text(plan, "Children feel safe, secure and supported") })
    }

    @Test
    fun momentsStayViewOnly() {
        val dashboard = AppDriver.loginAndStart()
        dashboard.findViewById<View>(R.id.fab)!!.performClick()
        settle { AppDriver.text(dashboard, "Conversation") } // the last pill, always offered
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
