/*
 * Exposes a kiosk child-list screen's data as Compose state by subscribing, once at construction,
 * to the response, working and error streams of KioskModeChildrenService. Calling loadChildList
 * only asks the service to fetch; the result reaches the UI through those subscriptions. Every
 * subscription is tied to the view model's lifetime with autoDispose.
 */
package renlabex.ui.settings.attendancekiosk.fragments.home

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import renlabex.R
import renlabex.data.analytics.Event
import renlabex.data.analytics.track
import renlabex.data.api.model.response.ChildListResponse
import renlabex.data.service.HttpError
import renlabex.data.service.feature.childrenkiosk.KioskModeChildrenService
import renlabex.ui.defaultError
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.autoDispose
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.unwrap

class KioskModeChildListViewModelImpl @Inject constructor(
    application: Application,
    private val kioskModeChildrenService: KioskModeChildrenService
) : FeatureViewModel<Nothing>(application, listOf(kioskModeChildrenService)), KioskModeChildListViewModel {

    private val _childListResponse: MutableState<ChildListResponse?> = mutableStateOf(null)
    override val childListResponse: State<ChildListResponse?> = _childListResponse
    override val centerId: MutableState<String?> = mutableStateOf(null)
    override val userId: MutableState<String?> = mutableStateOf(null)

    override val working: MutableState<Boolean> = mutableStateOf(false)

    override val loading: MutableState<Boolean> = mutableStateOf(false)

    override val error: MutableState<String?> = mutableStateOf(null)

    init {
        // Hops to the main thread before writing, because Compose state is written here from the
        // service's stream.
        kioskModeChildrenService.responseObservable
            .observeOnMain()
            .subscribe { childListResponse ->
                _childListResponse.value = childListResponse
            }
            .autoDispose(this)

        // Loading turns on at once but turns off only after a short delay
        kioskModeChildrenService.workingObservable
            .switchMap {
                if (it) {
                    Observable.just(it)
                } else {
                    // switchMap drops a pending delayed false when a new value arrives, so a quick
                    // off-then-on (false at 0 ms, true at 200 ms) never shows loading as off.
                    Observable.just(it).delay(300, TimeUnit.MILLISECONDS)
                }
            }.startWith(Observable.just(false))
            .distinctUntilChanged()
            .observeOnMain()
            .subscribe {
                loading.value = it
            }
            .autoDispose(this)

        kioskModeChildrenService.errorObservable
            .map {
                // A 401 HttpError gets its own message. Any other error goes through defaultError
                // with the login label.
                it.map { error ->
                    when {
                        error is HttpError && error.statusCode == 401 -> {
                            getString(R.string.login_http_401_error_message)
                        }
                        else -> error.defaultError(
                            context,
                            getString(R.string.login_activity_label)
                        )
                    }
                }
            }.observeOnMain()
            .subscribe {
                // Whatever the mapped wrapper unwraps to replaces the previous error message.
                error.value = it.unwrap()
            }
            .autoDispose(this)

        // A second subscription to the same error stream. filterNull skips null emissions, so only
        // actual errors log the analytics event. It has no main-thread hop because nothing in the
        // UI is touched.
        kioskModeChildrenService.errorObservable
            .filterNull()
            .subscribe {
                track(Event.LoginUnsuccessful)
            }
            .autoDispose(this)
    }

    override fun loadChildList(
        centerId: String,
        userId: String
    ) {
        // Fire-and-forget: the response and any error arrive through the subscriptions set up in
        // init.
        kioskModeChildrenService.kioskModeChildren(centerId, userId)
    }
}
