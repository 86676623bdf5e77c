/*
 * Shows the login layout and watches the shared session stream. As soon as it reports a session,
 * the activity opens the dashboard as the start of a fresh task.
 */
package com.renlabex.education.android.ui.login

import android.content.Intent
import android.os.Bundle
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.R
import com.renlabex.education.android.ui.dashboard.DashboardActivity
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {
    override val screenName: Screen = Screen.Login
    override val routesToLoginOnNoSession = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        observeSessionStateChange()
    }

    private fun observeSessionStateChange() {
        // filter passes only true values and take(1) completes after the first of them, so the
        // dashboard is started once even if the session flag is emitted repeatedly.
        baseActivityViewModel
            .hasSessionObservable
            .filter { it }
            .take(1)
            .observeOnMain()
            .bindToLifecycle(provider)
            .subscribe {
                startActivity(
                    Intent(this, DashboardActivity::class.java).apply {
                        // CLEAR_TASK combined with NEW_TASK removes the existing task's
                        // activities, including this one, so pressing back from the dashboard
                        // cannot return to login.
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                )
            }
    }
}
