/*
 * Runs kiosk child-list fetches as Rx streams. kioskModeChildren pushes a centre/user pair into a
 * relay, and onStart wires that relay to the KioskApi call and republishes each response on
 * responseObservable. Errors are held in errorRelay, which is cleared before each request, on
 * onStop and on reset, and is logged while started. onStart must run before any request, because a
 * PublishRelay drops values sent while it has no subscriber.
 */
package renlabex.data.service.feature.childrenkiosk

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Optional
import renlabex.data.api.model.response.ChildListResponse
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

internal class KioskModeChildrenServiceImpl(
    private val api: KioskApi,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), KioskModeChildrenService {

    private val workingIndicator = ActivityIndicator()
    /**
     * A BehaviorRelay starts out holding an empty Optional and replays its latest value, so a new
     * errorObservable subscriber sees the current error state at once.
     */
    private val errorRelay = BehaviorRelay.createDefault(Optional.empty<DataError>())
    private val responseRelay: PublishRelay<ChildListResponse> = PublishRelay.create()
    /**
     * The pair is first the centre id, then the user id; the switchMap destructures it in that
     * order as orgId and parentId.
     */
    private val childListRequestRelay: PublishRelay<Pair<String, String>> = PublishRelay.create()

    override val workingObservable = workingIndicator.asObservable()

    override val errorObservable: Observable<Optional<DataError>> = errorRelay

    override val responseObservable: Observable<ChildListResponse> = responseRelay.hide()

    override fun onStart() {

        childListRequestRelay
            .filterNoActivity(workingIndicator)
            .doOnNext{ errorRelay.accept(Optional.empty<DataError>()) }
            .switchMap { (orgId, parentId) ->
                val apiObservable = api.kiosk.children(orgId, parentId)
                    .subscribeOn(backgroundScheduler)
                    .observeOn(backgroundScheduler)

                // Because of observeOn, responses reach responseRelay on backgroundScheduler, and
                // UI subscribers must switch threads themselves.
                apiObservable.trackActivity(workingIndicator)
                    .catchDataErrorOptionalInto(errorRelay)
            }
            .subscribe { response ->
                responseRelay.accept(response)
            }
            .autoDispose(this)


        // errorRelay replays, so this logger runs on the current value as soon as it subscribes.
        errorRelay
            .filterNull()
            .subscribe{ error ->
                Timber.e("Unexpected children list error $error")
            }
            .autoDispose(this)
    }

    override fun onStop() {
        errorRelay.accept(Optional.empty<DataError>())
    }

    override fun refresh() {
    }

    override fun kioskModeChildren(centerId: String, userId: String) {
        // Sent before onStart has subscribed, this request is lost.
        childListRequestRelay.accept(centerId to userId)
    }

    override fun kioskModeChildrenResetError() {
        errorRelay.accept(Optional.empty<DataError>())
    }
}
