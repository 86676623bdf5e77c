package renlabex.host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.children
import java.io.File
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import renlabex.server.ServerMain
import renlabex.ui.launch.LaunchActivity

/** Drives the program as a user does, against the server replacement: the job tests share it. */
object AppDriver {
    lateinit var server: ServerMain

    /** Starts the server replacement on the port HttpUtils trusts for a local host, and points the app at it. */
    fun startServer(port: Int = 3000) {
        server = ServerMain.start(port)
        System.setProperty("renlabex.server", server.baseUrl())
    }

    fun stopServer() {
        System.clearProperty("renlabex.server")
        server.stop()
    }

    /** Logs the seed educator in on the login screen, then returns the screen the app starts on (the dashboard). */
    fun loginAndStart(): Activity {
        val login = start()
        login(login)
        return start()
    }

    /** Logs the seed educator in on [login], the login screen; returns the screen it opens. */
    fun login(login: Activity, run: String? = null): Activity? {
        login.node("Email")!!.config[SemanticsActions.SetText].action!!(AnnotatedString("educator@example.com"))
        login.node("Continue with email")!!.config[SemanticsActions.OnClick].action!!()
        settle { login.node("Password") != null }
        login.node("Password")!!.config[SemanticsActions.SetText].action!!(AnnotatedString("password1"))
        login.node("Log in")!!.config[SemanticsActions.OnClick].action!!()
        return follow(settle { shadowOf(login).nextStartedActivity }, run)
    }

    /**
     * Logs the seed educator in through the login screen's own view model (the form's fields and its login action), for
     * the tests of parts that need a session but not the login screen's steps.
     */
    fun signIn() {
        val login = start() as androidx.activity.ComponentActivity
        val form = androidx.lifecycle.ViewModelProvider(login)[renlabex.ui.login.LoginViewModelImpl::class.java]
        form.email.value = "educator@example.com"
        form.password.value = "password1"
        form.loginTapped()
        settle { shadowOf(login).nextStartedActivity }
    }

    /** Starts the program from LaunchActivity and follows the screens it opens; returns the last one shown. */
    fun start(run: String? = null): Activity = follow(Intent(RuntimeEnvironment.getApplication(), LaunchActivity::class.java), run)!!

    /**
     * Shows the screens [intent] and those it opens in turn; returns the last one (null for a request to the system,
     * e.g. a permission, which is no screen of the app). With [run], a PNG of each is saved to target/screens/.
     */
    fun follow(intent: Intent?, run: String? = null): Activity? {
        renewComposeDispatcher()
        var next = intent
        var shown: Activity? = null
        while (next?.component != null) {
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            // Most screens open none, so this wait runs its length: kept short (the launch screen opens the next at once).
            next = settle(10) { shadowOf(activity).nextStartedActivity }
            run?.let { save(activity, "$it-${activity.javaClass.simpleName}") }
            shown = activity
        }
        return shown
    }

    /**
     * Compose's main dispatcher is made once per process, while Robolectric gives each test a new Choreographer and clears
     * the main looper, where the dispatcher may have left a dispatch pending: it then waits for it for good and nothing
     * composes again after the first test. Before a test shows its screens, the dispatcher takes this test's Choreographer
     * and looper, as in a new process, and runs what it holds.
     */
    private fun renewComposeDispatcher() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        val choreographer = Choreographer.getInstance()
        fun set(target: Any, name: String, value: Any) = target.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(target, value)
        set(dispatcher, "choreographer", choreographer)
        set(dispatcher.frameClock, "choreographer", choreographer)
        set(dispatcher, "handler", Handler(Looper.getMainLooper()))
        set(dispatcher, "scheduledTrampolineDispatch", false)
        set(dispatcher, "scheduledFrameDispatch", false)
        dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
    }

    /** Runs the main looper while the app's background work goes on, until [done] gives a value (or about [seconds] pass). */
    fun <T> settle(seconds: Int = 60, done: () -> T?): T? {
        repeat(seconds * 10) {
            ShadowLooper.idleMainLooper()
            done()?.takeIf { it != false }?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    /**
     * Lets the app finish what the test's last step started (a reply on its way and the screens it updates) before the
     * test ends: Robolectric starts the next test in this process at once, and work of this app that reached the main
     * looper during that start would run before the next app exists. Ends once the server has had no request and the
     * main looper no work for a second (at most 10 seconds).
     */
    fun finishWork() {
        if (!::server.isInitialized) return
        var seen = server.requests().size
        var quiet = 0
        repeat(100) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(100)
            val now = server.requests().size
            quiet = if (now == seen && Looper.getMainLooper().queue.isIdle) quiet + 1 else 0
            if (quiet == 10) return
            seen = now
        }
    }

    /** The active session (database, api, save services) as the app's singleton component holds it. */
    fun session(): renlabex.data.session.EducationSession {
        val component = (RuntimeEnvironment.getApplication() as dagger.hilt.internal.GeneratedComponentManager<*>).generatedComponent()
        val provider = component.javaClass.getDeclaredField("provideSessionServiceProvider").apply { isAccessible = true }.get(component)
        val sessions = (provider as javax.inject.Provider<*>).get() as renlabex.data.session.SessionService
        return sessions.activeSessionObservable.blockingFirst().get() as renlabex.data.session.EducationSession
    }

    /**
     * Robolectric calls no network callback: when WorkManager watches the network for an upload, the
     * system tells it, as a device's does, that the network is up, unblocked, with validated internet.
     * False while no upload watches it.
     */
    fun online(): Boolean {
        val network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val callbacks = shadowOf(network).networkCallbacks.filter { it.javaClass.name.startsWith("androidx.work") }
        val capabilities = ShadowNetworkCapabilities.newInstance()
        for (c in listOf(11, 12, 13, 14, 15, 16, 18, 19, 20, 21, 28)) shadowOf(capabilities).addCapability(c) // NetworkCapabilities.NET_CAPABILITY_*
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        val active = network.activeNetwork!!
        callbacks.forEach { it.onAvailable(active); it.onCapabilitiesChanged(active, capabilities); it.onBlockedStatusChanged(active, false) }
        return callbacks.isNotEmpty()
    }

    fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.children?.flatMap { views(it) }?.toList() ?: emptyList())

    /** The shown views of every window of the app (dialogs included). */
    fun shown(activity: Activity): List<View> =
        views(activity.window.decorView).filter { it.isShown } + dialogViews(activity)

    private fun dialogViews(activity: Activity): List<View> =
        (activity as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager?.let { fragments(it) }.orEmpty()
            .filterIsInstance<androidx.fragment.app.DialogFragment>().mapNotNull { it.dialog?.window?.decorView }
            .flatMap { views(it) }.filter { it.isShown }

    private fun fragments(manager: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    fun texts(activity: Activity): List<String> = shown(activity).filterIsInstance<TextView>().map { it.text.toString() }

    /** The shown text view whose text is [text]. */
    fun text(activity: Activity, text: String): TextView? =
        shown(activity).filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }

    /** Every Compose node (merged semantics) of the screen. */
    fun Activity.nodes(): List<SemanticsNode> {
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        return views(window.decorView).filterIsInstance<RootForTest>().flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }
    }

    /** The Compose node whose text or content description is [text], if the screen shows one. */
    fun Activity.node(text: String): SemanticsNode? = nodes().firstOrNull { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text)
    }

    fun Activity.composeTexts(): List<String> =
        nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    fun Activity.tap(text: String) {
        val node = node(text) ?: error("no '$text' on ${javaClass.simpleName}: ${composeTexts()}")
        node.config[SemanticsActions.OnClick].action!!()
        ShadowLooper.idleMainLooper()
    }

    fun save(activity: Activity, name: String) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
