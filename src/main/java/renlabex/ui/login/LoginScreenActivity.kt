/*
 * Hosts the Compose login screen, binding its fields and current step to the view model's state
 * and forwarding taps to view model actions. Deep links that arrive through onNewIntent with the
 * app's own scheme go to the view model as web authentication callbacks. A one-shot subscription
 * waits for the base view model to report a session, then replaces the task with the dashboard.
 * Forgot password opens a fixed web page through UriHandler.
 */
package renlabex.ui.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.ui.base.autoDispose
import renlabex.ui.dashboard.DashboardActivity
import renlabex.ui.theme.AppTheme
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.intent.UriHandler

@AndroidEntryPoint
class LoginScreenActivity : Hilt_LoginScreenActivity() {
    override val screenName = Screen.Login

    override val routesToLoginOnNoSession = false

    private val viewModel: LoginViewModel by viewModels<LoginViewModelImpl>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                LoginScreen(
                    email = viewModel.email,
                    password = viewModel.password,
                    working = viewModel.working,
                    error = viewModel.error,
                    step = viewModel.currentStep,
                    onBackClick = { viewModel.backTapped() },
                    onLoginClick = { viewModel.loginTapped() },
                    onForgotPasswordClick = { onForgotPasswordClick() },
                    onContinueClick = { viewModel.continueTapped() },
                )
            }
        }

        observeSessionStateChange()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val action = intent.action
        val data = intent.data

        // All three checks must pass: only a VIEW intent carrying a URI in the app's scheme is
        // treated as an authentication callback, and any other intent is ignored.
        if (Intent.ACTION_VIEW == action && data != null && data.scheme == getString(R.string.app_scheme)) {
            viewModel.handleWebAuthenticationCallback(data)
        }
    }

    private fun observeSessionStateChange() {
        // False values are dropped and take(1) completes after the first true one, so the
        // dashboard starts at most once per subscription.
        baseActivityViewModel.hasSessionObservable
            .filter { hasSession -> hasSession }
            .take(1)
            .observeOnMain()
            .bindToLifecycle(provider)
            .subscribe {
                // CLEAR_TASK together with NEW_TASK clears the existing task, including this
                // activity, so Back cannot return to login.
                startActivity(Intent(this, DashboardActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            }
            .autoDispose(this)
    }

    private fun onForgotPasswordClick() {
        val uriHandler = UriHandler(
            context = this,
            uri = Uri.parse("https://app.portal.example/users/password/new")
        )

        uriHandler.launch()
    }
}
