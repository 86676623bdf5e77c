/*
 * Keeps the splash screen up over the launch layout until the session service reports once whether
 * an active session exists, then navigates to the dashboard or the login activity. The
 * subscription sets isSessionLoaded, and the pre-draw listener reads that flag to decide when the
 * content may draw. Both run on the main thread, so the flag needs no synchronization.
 */
package renlabex.ui.launch

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.navigation.fragment.NavHostFragment
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.data.session.SessionService
import renlabex.utility.extension.rx.observeOnMain

@AndroidEntryPoint
class LaunchActivity : Hilt_LaunchActivity() {

    @Inject
    lateinit var sessionService: SessionService

    override val screenName = Screen.Launch

    override val routesToLoginOnNoSession = false

    private var isSessionLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen library requires this call before super.onCreate so the splash theme
        // is applied.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launch)

        setupSplashScreen()

        // take(1) means only the first emission decides the route, so later session changes never
        // navigate again; bindToLifecycle drops the subscription if the activity is destroyed
        // before it emits.
        sessionService.activeSessionObservable
            .map { it.isPresent }
            .take(1)
            .observeOnMain()
            .bindToLifecycle(provider)
            .subscribe { hasSession ->
                isSessionLoaded = true
                // The cast throws if the fragment under nav_host_fragment is not a
                // NavHostFragment.
                val navController = (supportFragmentManager
                    .findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
                    .navController
                if (hasSession) {
                    navController.navigate(R.id.action_launchFragment_to_dashboardActivity)
                } else {
                    navController.navigate(R.id.action_launchFragment_to_loginActivity)
                }
            }
    }

    // Keeps the content from drawing; the listener is removed once the session is loaded.
    private fun setupSplashScreen() {
        val content: View = findViewById(android.R.id.content)!!
        content.viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Returning false cancels each frame, so the splash stays visible until the
                    // subscription has flipped the flag.
                    return if (isSessionLoaded) {
                        content.viewTreeObserver.removeOnPreDrawListener(this)
                        true
                    } else {
                        false
                    }
                }
            }
        )
    }
}
