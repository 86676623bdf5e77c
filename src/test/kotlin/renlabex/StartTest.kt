package renlabex

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.children
import java.io.File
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
import org.robolectric.shadows.ShadowLooper
import renlabex.host.AppTestRunner
import renlabex.server.ServerMain
import renlabex.ui.dashboard.DashboardActivity
import renlabex.ui.launch.LaunchActivity
import renlabex.ui.login.LoginScreenActivity

/**
 * The start command (`mvn -B -q test -Dtest=StartTest`): the program starts from LaunchActivity
 * against the server replacement on port 3000, and a PNG of each screen shown is saved to
 * target/screens/.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartTest {

    @Test
    fun withoutASessionTheLoginScreenIsShown() {
        val shown = start("no-session")
        assertEquals(LoginScreenActivity::class.java, shown.javaClass)
        assertTrue(shown.node("Email") != null && shown.node("Continue with email") != null)
    }

    @Test
    fun withASessionTheDashboardIsShown() {
        // The session is registered as a user makes it: logging in on the login screen, against the server.
        val login = start("login")
        login.node("Email")!!.config[SemanticsActions.SetText].action!!(AnnotatedString("educator@example.com"))
        login.node("Continue with email")!!.config[SemanticsActions.OnClick].action!!()
        settle { login.node("Password") != null }
        login.node("Password")!!.config[SemanticsActions.SetText].action!!(AnnotatedString("password1"))
        login.node("Log in")!!.config[SemanticsActions.OnClick].action!!()
        assertEquals(DashboardActivity::class.java, follow("login", settle { shadowOf(login).nextStartedActivity }).javaClass)

        val shown = start("session")
        assertEquals(DashboardActivity::class.java, shown.javaClass)
        // It shows the centre of the session's user, as the server has it.
        assertTrue(views(shown.window.decorView).any { it is TextView && it.isShown && it.text.toString() == "Sunny Hill Early Learning" })
    }

    /** Starts the program from LaunchActivity and follows the screens it opens; returns the last one shown. */
    private fun start(run: String) = follow(run, Intent(RuntimeEnvironment.getApplication(), LaunchActivity::class.java))

    private fun follow(run: String, intent: Intent?): Activity {
        var next = intent
        var shown: Activity? = null
        while (next?.component != null) { // a request to the system (e.g. a permission) is no screen of the app
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            next = settle { shadowOf(activity).nextStartedActivity }
            save(activity, "$run-${activity.javaClass.simpleName}")
            shown = activity
        }
        return shown!!
    }

    /** Runs the main looper while the app's background work goes on, until [done] gives a value (or about 10 s pass). */
    private fun <T> settle(done: () -> T?): T? {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            done()?.takeIf { it != false }?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    private fun save(activity: Activity, name: String) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.children?.flatMap { views(it) }?.toList() ?: emptyList())

    /** The Compose node (merged semantics) whose text holds [text], if the screen shows one. */
    private fun Activity.node(text: String): SemanticsNode? {
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        return views(window.decorView).filterIsInstance<RootForTest>().flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }
            .firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
    }

    companion object {
        private lateinit var server: ServerMain

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ServerMain.start(3000)
            System.setProperty("renlabex.server", "http://127.0.0.1:3000")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty("renlabex.server")
            server.stop()
        }
    }
}
