/*
 * Runs a two-step login screen. The user enters an email, and a pre-authentication call decides
 * whether to show a password step or open a browser sign-in. Compose state fields hold the inputs,
 * the busy flag, the error text and the current step. The init block ties these fields to the
 * login service's Rx streams, and editing either field clears the error. Browser sign-in comes
 * back through a callback URI, which starts a token exchange.
 */
package renlabex.ui.login

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.viewModelScope
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.rx3.await
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.Event
import renlabex.data.analytics.track
import renlabex.data.service.DataError
import renlabex.data.service.HttpError
import renlabex.data.service.feature.login.AuthType
import renlabex.data.service.feature.login.LoginService
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.autoDispose
import renlabex.ui.defaultError
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.unwrap

class LoginViewModelImpl @Inject constructor(
    application: Application,
    private val loginService: LoginService
) : FeatureViewModel<Nothing>(application, listOf(loginService)), LoginViewModel
{
    override val email: MutableState<String> = mutableStateOf("")

    override val password: MutableState<String> = mutableStateOf("")

    override val working: MutableState<Boolean> = mutableStateOf(false)

    override val error: MutableState<String?> = mutableStateOf(null)

    override var currentStep: MutableState<LoginStep> = mutableStateOf(LoginStep.EMAIL)

    init {
        // Report "working" immediately, but delay reporting that work has finished
        val workingObservable = loginService.workingObservable
            .switchMap {
                when (it) {
                    true  -> Observable.just(it)
                    // switchMap drops a pending delayed false when a new true arrives, so a quick
                    // false-then-true never turns the indicator off.
                    false -> Observable.just(it).delay(300, TimeUnit.MILLISECONDS)
                }
            }
            .startWith(Observable.just(false))
            .distinctUntilChanged()

        // Because the stream starts at false and repeats are dropped, the Compose state is written
        // only when the value actually changes.
        workingObservable
            .observeOnMain()
            .subscribe { working.value = it }
            .autoDispose(this)

        loginService.errorObservable
            .map { optionalError ->
                val generateMessage = { error: DataError ->
                    if (error is HttpError && error.statusCode == 401) {
                        // Only an HttpError with status 401 gets the login-specific message. Every
                        // other DataError uses the shared default text, labelled with this
                        // screen's name.
                        getString(R.string.login_http_401_error_message)
                    } else {
                        error.defaultError(context, getString(R.string.login_activity_label))
                    }
                }

                // The message is built only when an error is present.
                optionalError.map(generateMessage)
            }
            .observeOnMain()
            .subscribe { error.value = it.unwrap() }
            .autoDispose(this)

        // Clear any shown error as soon as the user edits the credentials
        viewModelScope.launch {
            merge(
                snapshotFlow { this@LoginViewModelImpl.password.value },
                snapshotFlow { this@LoginViewModelImpl.email.value }
            )
                .collectLatest {
                    // snapshotFlow emits each field's current value on start, so the error is
                    // reset once at init as well as on every edit.
                    loginService.resetError()
                }
        }

        // Every present error counts as one failed login, including the 401 case.
        loginService.errorObservable
            .filterNull()
            .subscribe { track(Event.LoginUnsuccessful) }
            .autoDispose(this)
    }

    override fun loginTapped() {
        // An empty string still goes through; the screens only enable the button once it is filled.
        email.value?.let { email ->
            password.value?.let { password ->
                track(Action.LoginAttempted)
                // The outcome reaches the screen only through the working and error streams
                // subscribed in init.
                loginService.login(email, password)
            }
        }
    }

    override fun backTapped() {
        // Only the step changes; the typed email and password are kept.
        currentStep.value = LoginStep.EMAIL
    }

    override fun continueTapped() {
        email.value?.let { email ->
            viewModelScope.async {
                // The pre-authentication result decides whether to advance to the password step or
                // open the browser.
                when (val authType = loginService.preAuthentication(email).await()) {
                    is AuthType.Password -> {
                        currentStep.value = LoginStep.PASSWORD
                    }
                    is AuthType.Redirect -> {
                        launchWebAuthentication(authType.uri)
                    }
                }
            }
        }
    }

    override fun handleWebAuthenticationCallback(uri: Uri) {
        // Any URI that does not match both this host and this path is ignored.
        if (uri.host == "sso_sign_in" && uri.path == "/callback") {
            loginService.requestTokenExchange()
        }
    }

    private fun launchWebAuthentication(redirectUri: Uri) {
        val customTabsIntent = CustomTabsIntent.Builder().build()
        // An activity started from a context outside an activity needs this flag.
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        customTabsIntent.launchUrl(context, redirectUri)
    }
}
