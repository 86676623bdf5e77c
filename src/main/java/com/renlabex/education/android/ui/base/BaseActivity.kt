package com.renlabex.education.android.ui.base

import android.content.Intent
import androidx.lifecycle.Lifecycle
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.ui.login.LoginActivity
import com.trello.lifecycle4.android.lifecycle.AndroidLifecycle
import com.trello.rxlifecycle4.LifecycleProvider
import com.trello.rxlifecycle4.kotlin.bindUntilEvent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
abstract class BaseActivity : Hilt_BaseActivity() {
    @Inject lateinit var baseActivityViewModel: BaseActivityViewModel
    protected val provider: LifecycleProvider<Lifecycle.Event> = AndroidLifecycle.createLifecycleProvider(this)

    abstract val screenName: Screen?
    open val routesToLoginOnNoSession: Boolean = true

    override fun onResume() {
        super.onResume()

        trackScreen()

        // Subscribes again on every resume; the ON_PAUSE binding below ends the previous
        // subscription, so at most one is live per resumed period.
        if (routesToLoginOnNoSession) observeSessionState()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A fresh screen view for a reused activity is counted by onResume, which always follows.
    }

    private fun trackScreen() {
        screenName?.let { track(it) }
    }

    // Sends the user to the login screen once the session is gone
    private fun observeSessionState() {
        // Guards against calling this from an activity that opted out of routing to login.
        require(routesToLoginOnNoSession)

        baseActivityViewModel.hasSessionObservable
            .filter { !it }
            .take(1)
            .observeOnMain()
            .bindUntilEvent(provider, Lifecycle.Event.ON_PAUSE)
            .subscribe {
                startActivity(
                    Intent(this, LoginActivity::class.java).apply {
                        // Clears the whole task so back cannot return to screens that needed the
                        // session.
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                )
            }
    }
}
