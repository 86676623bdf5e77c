/*
 * Turns login requests into an OAuth password grant followed by a current-user lookup, then
 * registers and activates a session from the results. login pushes each pair onto a relay that
 * onStart subscribes to, so every attempt flows through one reactive chain running on the
 * background scheduler. workingIndicator tracks those calls and backs workingObservable, while
 * failures land in errorRelay, exposed as errorObservable.
 */
package com.renlabex.education.android.data.service.feature.login

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.api.util.UnauthedApi
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.request.oauth.OAuthPasswordRequest
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.ActivityIndicator
import com.renlabex.common.android.utility.extension.rx.catchDataErrorOptionalInto
import com.renlabex.common.android.utility.extension.rx.filterNoActivity
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.toV3Observable
import com.renlabex.common.android.utility.extension.rx.trackActivity

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

import timber.log.Timber

/**
 * clientId, clientSecret and clientName are sent unchanged with every password grant request.
 */
class LoginServiceImpl(
    private val sessionService: SessionService,
    private val unauthedApi: UnauthedApi,
    private val backgroundScheduler: Scheduler,
    private val clientId: String,
    private val clientSecret: String,
    private val clientName: String
) : FeatureScopedService(), LoginService {
    private val workingIndicator = ActivityIndicator()
    /**
     * A BehaviorRelay replays its latest value to new subscribers, so it starts empty to report no
     * error before any attempt.
     */
    private val errorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())
    /**
     * A PublishRelay keeps no values, so login calls made before onStart has subscribed are
     * dropped.
     */
    private val loginRequestRelay = PublishRelay.create<Pair<String, String>>()

    override val workingObservable: Observable<Boolean> = workingIndicator.asObservable()
    override val errorObservable: Observable<Optional<DataError>> = errorRelay

    override fun onStart() {
        // Each request passes filterNoActivity on workingIndicator and clears the previous error;
        // switchMap then drops any unfinished chain for an earlier request. The header is
        // tokenType, a space, then accessToken, e.g. "Bearer" and "abc" give "Bearer abc". A null
        // user or a null registerSession result stops the safe calls, so no session is activated.
        loginRequestRelay
            .filterNoActivity(workingIndicator)
            .doOnNext { errorRelay.accept(Optional.empty()) }
            .switchMap { (email, password) ->
                unauthedApi
                    .oauth
                    .authorizePassword(
                        OAuthPasswordRequest(
                            email,
                            password,
                            clientId,
                            clientSecret,
                            clientName
                        )
                    )
                    .toV3Observable()
                    .subscribeOn(backgroundScheduler)
                    .observeOn(backgroundScheduler)
                    .switchMap { resp ->
                        unauthedApi
                            .users
                            .me("${resp.tokenType} ${resp.accessToken}")
                            .toV3Observable()
                            .subscribeOn(backgroundScheduler)
                            .observeOn(backgroundScheduler)
                            .map { it.user to resp }
                    }
                    .trackActivity(workingIndicator)
                    .catchDataErrorOptionalInto(errorRelay)
            }
            .subscribe { (user, credential) ->
                user
                    ?.asEntity()
                    ?.let { sessionService.registerSession(it, credential.asCredential()) }
                    ?.let(sessionService::setActive)
            }
            .autoDispose(this)

        // Logs each errorRelay value that passes filterNull, for as long as the service's
        // subscriptions live.
        errorRelay
            .filterNull()
            .subscribe { unexpectedError ->
               Timber.e("Unexpected login error $unexpectedError")
            }
            .autoDispose(this)
    }

    /**
     * Resetting here keeps the BehaviorRelay from replaying a pre-stop failure to the next
     * subscriber.
     */
    override fun onStop() {
        errorRelay.accept(Optional.empty())
    }

    override fun refresh() {
        // NO OP
    }

    override fun login(email: String, password: String) {
        loginRequestRelay.accept(email to password)
    }
}
