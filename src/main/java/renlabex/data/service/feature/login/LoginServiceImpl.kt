/*
 * Runs the login flow as Rx pipelines that onStart sets up. A password login or an exchange of a
 * delegation code yields OAuth credentials. The pipelines use those credentials to fetch the
 * current user, then register and activate a session. The public methods only push values onto
 * relays, so onStart must subscribe first or the values are lost. Each step clears and then
 * reports into the shared error relay. The shared activity indicator tracks calls that are in
 * flight. preAuthentication must emit a Redirect before requestTokenExchange has a code to use.
 */
package renlabex.data.service.feature.login

import android.net.Uri
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import renlabex.data.api.model.request.oauth.OAuthPasswordRequest
import renlabex.data.api.model.request.oauth.OAuthPreLoginRequest
import renlabex.data.api.model.response.oauth.OAuthCredentialResponse
import renlabex.data.api.util.UnauthedApi
import renlabex.data.authentication.OAuthDelegationRequestBody
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.autoDispose
import renlabex.data.session.SessionService
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.ActivityIndicator
import renlabex.utility.extension.rx.catchDataErrorOptionalInto
import renlabex.utility.extension.rx.filterNoActivity
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.trackActivity
import timber.log.Timber
import java.util.Optional

internal class LoginServiceImpl(
    private val sessionService: SessionService,
    private val unauthedApi: UnauthedApi,
    private val backgroundScheduler: Scheduler,
    private val clientId: String,
    private val clientSecret: String,
    private val clientName: String
) : FeatureScopedService(), LoginService {

    /**
     * Every network call is wrapped with trackActivity on this indicator, and it is exposed as
     * workingObservable.
     */
    private val workingIndicator = ActivityIndicator()
    /**
     * Starts empty, so new subscribers see "no error" at once. Each pipeline clears it before a
     * new attempt.
     */
    private val errorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())
    /**
     * Publish relays drop values that arrive when nothing is subscribed, so these relays only act
     * after onStart.
     */
    private val loginRequestRelay = PublishRelay.create<Pair<String, String>>()
    private val usersMeRequestRelay = PublishRelay.create<OAuthCredentialResponse>()
    /**
     * Holds codes from preAuthentication redirects. withLatestFrom pairs each exchange request
     * with the most recent one.
     */
    private val delegationCodeRelay = PublishRelay.create<String>()
    private val tokenExchangeRequestRelay = PublishRelay.create<Unit>()

    override val workingObservable = workingIndicator.asObservable()
    override val errorObservable: Observable<Optional<DataError>> = errorRelay

    override fun onStart() {
        loginRequestRelay
            .filterNoActivity(workingIndicator)
            .doOnNext { errorRelay.accept(Optional.empty()) }
            .switchMap { (email, password) ->

                unauthedApi.oauth
                    .authorizePassword(OAuthPasswordRequest(email, password, clientId, clientSecret, clientName))
                    .subscribeOn(backgroundScheduler)
                    .observeOn(backgroundScheduler)
                    .trackActivity(workingIndicator)
                    .catchDataErrorOptionalInto(errorRelay)
            }
            .subscribe { usersMeRequestRelay.accept(it) }
            .autoDispose(this)

        // Both password login and token exchange feed this pipeline, so the user lookup and the
        // session setup are shared. Example: tokenType "Bearer" with accessToken "abc" gives the
        // header "Bearer abc".
        usersMeRequestRelay
            .doOnNext { errorRelay.accept(Optional.empty()) }
            .switchMap { oAuthResponse ->
                unauthedApi.users
                    .me(oAuthResponse.tokenType + " " + oAuthResponse.accessToken)
                    .subscribeOn(backgroundScheduler)
                    .observeOn(backgroundScheduler)
                    .map { Pair(it.user ?: error("User is null"), oAuthResponse) }
                    .trackActivity(workingIndicator)
                    .catchDataErrorOptionalInto(errorRelay)
            }
            .subscribe { (user, oAuthResponse) ->

                val userId = try {
                    // If registration throws, the failure goes to the error relay and userId stays
                    // null, so setActive is skipped.
                    sessionService.registerSession(user.asEntity(), oAuthResponse.asCredential())
                } catch (e: Exception) {
                    errorRelay.accept(DataError.fromThrowable(e).toOptional())
                    null
                }

                userId?.let {
                    sessionService.setActive(it)
                }
            }
            .autoDispose(this)

        // If no code has arrived yet, withLatestFrom drops the request and nothing is called.
        // switchMap cancels an earlier exchange when a new request comes in.
        tokenExchangeRequestRelay
            .doOnNext { errorRelay.accept(Optional.empty()) }
            .withLatestFrom(delegationCodeRelay, BiFunction { _: Unit, code: String -> code })
            .switchMap { code: String ->
                unauthedApi.oauth
                    .delegation(OAuthDelegationRequestBody(code, clientId, clientSecret, clientName))
                    .subscribeOn(backgroundScheduler)
                    .observeOn(backgroundScheduler)
                    .trackActivity(workingIndicator)
                    .catchDataErrorOptionalInto(errorRelay)
            }
            .subscribe { usersMeRequestRelay.accept(it) }
            .autoDispose(this)

        // Logs each error the pipelines publish, as long as the service is started.
        errorRelay.filterNull()
            .subscribe { e -> Timber.e("Unexpected login error $e") }
            .autoDispose(this)
    }

    /**
     * Clears any error so that a restarted service does not show a stale one.
     */
    override fun onStop() {
        errorRelay.accept(Optional.empty())
    }

    override fun preAuthentication(email: String): Single<AuthType> {
        // Redirects to sign_in or sign_up mean a password login; any other redirect keeps the
        // returned code for a later token exchange.
        return unauthedApi.oauth
            .preLogin(OAuthPreLoginRequest(email, clientId, clientSecret, clientName))
            .trackActivity(workingIndicator)
            .catchDataErrorOptionalInto(errorRelay)
            .subscribeOn(backgroundScheduler)
            .observeOn(backgroundScheduler)
            .map { response ->
                when {
                    // These are substring checks, so a URL containing "sign_in" anywhere counts.
                    // Both branches return Password.
                    response.redirectUrl.contains("sign_in") -> {
                        AuthType.Password
                    }
                    response.redirectUrl.contains("sign_up") -> {
                        AuthType.Password
                    }
                    else -> {
                        // The code is pushed before Redirect is returned, so a
                        // requestTokenExchange that follows can find it.
                        val uri = Uri.parse(response.redirectUrl)
                        delegationCodeRelay.accept(response.code)
                        AuthType.Redirect(uri)
                    }
                }
            }
            .singleOrError()
    }

    /**
     * Only queues the pair. Results come through workingObservable, errorObservable and the
     * session service.
     */
    override fun login(email: String, password: String) {
        loginRequestRelay.accept(Pair(email, password))
    }

    override fun requestTokenExchange() {
        tokenExchangeRequestRelay.accept(Unit)
    }

    /**
     * The login flow holds nothing to reload.
     */
    override fun refresh() {
        // no-op
    }

    /**
     * Lets callers dismiss a shown error without starting a new attempt.
     */
    override fun resetError() {
        errorRelay.accept(Optional.empty())
    }
}
