/*
 * Holds the login screen's state and turns user input into login calls. Email and password arrive
 * through the setters into relays that start empty; each login tap reads their current pair once
 * and hands it to loginService, which also drives the spinner and error streams shown to the view.
 * A short delay stops the spinner flickering off between service steps. Errors are turned into
 * text, and each failure is logged.
 */
package com.renlabex.education.android.ui.login

import android.app.Application
import androidx.lifecycle.LiveData
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.Event
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.data.service.HttpError
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.autoDispose
import com.renlabex.common.android.ui.defaultError
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.login.LoginService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class LoginViewModelImpl @Inject constructor(
    application: Application,
    private val loginService: LoginService
) : FeatureViewModel<LoginRoute>(application, listOf(loginService)), LoginViewModel {

    /**
     * The "" default means combineLatest in the login flow can emit at once, even if the user
     * never typed.
     */
    private val emailRelay: BehaviorRelay<String> = BehaviorRelay.createDefault("")

    override val email: LiveData<String> = emailRelay.distinctUntilChanged().toLiveData()

    private val passwordRelay: BehaviorRelay<String> = BehaviorRelay.createDefault("")

    override val password: LiveData<String> = passwordRelay.distinctUntilChanged().toLiveData()

    /**
     * No replay: taps made before the init block subscribes are lost.
     */
    private val loginRelay: PublishRelay<Unit> = PublishRelay.create()

    override fun setEmail(email: String) {
        emailRelay.accept(email)
    }

    override fun setPassword(password: String) {
        passwordRelay.accept(password)
    }

    override fun loginTapped() {
        loginRelay.accept(Unit)
    }

    /**
     * Only false is held back 300 ms. switchMap drops a pending false if true follows, so true at
     * 0, false at 100 and true at 250 keep the spinner on the whole time.
     */
    override val working: LiveData<Boolean> =
        loginService.workingObservable
            .switchMap { isWorking ->
                if (isWorking) Observable.just(isWorking)
                else Observable.just(isWorking).delay(300, TimeUnit.MILLISECONDS)
            }
            .startWith(Observable.just(false))
            .distinctUntilChanged()
            .observeOnMain()
            .toLiveData()

    /**
     * observeOnMain runs before map, so getString and defaultError run on the main thread.
     */
    override val error: LiveData<Optional<String>> =
        loginService.errorObservable
            .observeOnMain()
            .map { error ->
                error.map { innerError ->
                    when {
                        // A 401 gets a login-specific message; any other error gets the shared
                        // default text for this screen.
                        innerError is HttpError && innerError.statusCode == 401 ->
                            getString(R.string.login_http_401_error_message)
                        else -> {
                            innerError.defaultError(
                                context = context,
                                screenName = getString(R.string.login_activity_label)
                            )
                        }
                    }
                }
            }
            .toLiveData()

    override fun forgotPasswordTapped() {
        route(LoginRoute.ForgotPassword)
    }

    init {
        // log in
        loginRelay
            .switchMap {
                // take(1) reads the current pair once per tap. Without it, later typing would
                // start new logins.
                Observable.combineLatest(
                    emailRelay,
                    passwordRelay,
                    BiFunction { email: String, password: String -> Pair(email, password) }
                )
                    .take(1)
            }
            .subscribe { (email, password) ->
                track(Action.LoginAttempted)
                loginService.login(email, password)
            }
            .autoDispose(this)

        // on log in failure
        loginService.errorObservable
            .filterNull()
            .subscribe {
                // Only errors that pass filterNull are counted as failed logins.
                track(Event.LoginUnsuccessful)
            }
            .autoDispose(this)
    }
}
