/*
 * Runs kiosk logins as a reactive pipeline that starts in onStart. kioskLogin pushes a request
 * onto a relay, and the pipeline calls the API on the background scheduler. While a call is
 * running, the working indicator is set. Successful responses are republished on
 * responseObservable, and failures go into the error relay, which is also logged. Because the
 * request relay is a publish relay, logins sent before onStart subscribes are lost.
 */
package renlabex.data.service.feature.attendancekiosk

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

import java.util.Optional

import kotlin.Triple

import renlabex.data.api.model.request.KioskLoginRequest
import renlabex.data.api.model.response.KioskLoginResponse
import renlabex.data.api.util.KioskApi
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.autoDispose
import renlabex.utility.extension.rx.ActivityIndicator
import renlabex.utility.extension.rx.catchDataErrorOptionalInto
import renlabex.utility.extension.rx.filterNoActivity
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.trackActivity

import timber.log.Timber

internal class KioskLoginServiceImpl(
    private val api: KioskApi,
    private val backgroundScheduler: Scheduler
): FeatureScopedService(),
    KioskLoginService {

    /**
     * A publish relay, so only subscribers present at emission time receive a response; nothing is
     * replayed to late observers.
     */
    private val responseRelay = PublishRelay.create<KioskLoginResponse>()
    private val workingIndicator = ActivityIndicator()
    /**
     * A behavior relay starting at empty, so every new error subscriber immediately gets the
     * current error state.
     */
    private val errorRelay = BehaviorRelay.createDefault(Optional.empty<DataError>())
    private val loginRequestRelay = PublishRelay.create<Triple<String, String, String>>()

    override val responseObservable: Observable<KioskLoginResponse> = responseRelay.hide()
    override val workingObservable: Observable<Boolean> = workingIndicator.asObservable()
    override val errorObservable: Observable<Optional<DataError>> = errorRelay

    override fun onStart() {
        // Requests arriving while a login is in progress are dropped
        loginRequestRelay
            .filterNoActivity(workingIndicator)
            .doOnNext { errorRelay.accept(Optional.empty()) }
            .switchMap { (centerId, phone, pin) ->
                api.kiosk
                    .kioskLogin(centerId, KioskLoginRequest(phone, pin))
                    .subscribeOn(backgroundScheduler)
                    .observeOn(backgroundScheduler)
                    .trackActivity(workingIndicator)
                    .catchDataErrorOptionalInto(errorRelay)
            }
            .subscribe { responseRelay.accept(it) }
            .autoDispose(this)

        // Only non-empty errors reach the log, so the resets to empty done here and in onStop are
        // not logged.
        errorRelay
            .filterNull()
            .subscribe {
                Timber.e("Unexpected login error ${it}")
            }
            .autoDispose(this)
    }

    override fun onStop() {
        // Resets the error state so a later start begins without the last failure.
        errorRelay.accept(Optional.empty())
    }

    override fun refresh() {}

    override fun kioskLogin(centerId: String, phone: String, pin: String) {
        loginRequestRelay.accept(Triple(centerId, phone, pin))
    }
}
