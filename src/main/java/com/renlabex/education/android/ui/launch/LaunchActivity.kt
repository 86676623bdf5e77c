/*
 * Decides where the app goes at launch while the splash screen stays visible. The activity waits
 * for the first session emission, then navigates to the dashboard if a session is present and to
 * login if not. The isSessionLoaded flag links the two paths: the subscription sets it, and the
 * pre-draw listener checks it to know when to stop holding back drawing.
 */
package com.renlabex.education.android.ui.launch

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.navigation.fragment.NavHostFragment
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.R
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class LaunchActivity : RoutingActivity() {

    @Inject lateinit var sessionService: SessionService

    override val screenName = Screen.Launch
    /**
     * Set to false because the subscription in onCreate already picks between login and dashboard.
     */
    override val routesToLoginOnNoSession = false

    /**
     * Written by the subscription and read by the pre-draw listener, both on the main thread.
     */
    private var isSessionLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen library requires this call before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launch)

        setupSplashScreen()

        // Only the first emission is used (take(1)), so a later session change does not trigger a
        // second navigation.
        sessionService.activeSessionObservable
            .map { it.isPresent }
            .take(1)
            .observeOnMain()
            .bindToLifecycle(provider)
            .subscribe { isLoggedIn ->
                isSessionLoaded = true
                val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

                when {
                    isLoggedIn -> navController.navigate(R.id.action_launchFragment_to_dashboardActivity)
                    else -> navController.navigate(R.id.action_launchFragment_to_loginActivity)
                }
            }
    }

    // Holds back drawing of the content while the splash screen is shown
    private fun setupSplashScreen() {
        val content: View = findViewById(android.R.id.content)
        content.viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    return if (isSessionLoaded) {
                        // Once the session result is in, the listener removes itself so later
                        // frames draw normally; this frame is still skipped.
                        content.viewTreeObserver.removeOnPreDrawListener(this)
                        false
                    } else {
                        false
                    }
                }
            }
        )
    }
}
