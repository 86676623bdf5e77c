/*
 * Bridges the bulk create service's Rx streams to Compose state for the kiosk bulk-create screen.
 * The init block subscribes to the response, working and error streams. It disposes each
 * subscription with this view model and writes each emission into a mutableStateOf field the UI
 * reads. confirmBulkCreate only forwards the request, so results reach the screen through those
 * subscriptions and not as a return value.
 */
package renlabex.ui.settings.attendancekiosk.fragments.home

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import renlabex.R
import renlabex.data.analytics.Event
import renlabex.data.analytics.track
import renlabex.data.api.model.request.bulkcreate.KioskEvent
import renlabex.data.api.model.response.bulkcreate.DailyRoutinesResponse
import renlabex.data.service.HttpError
import renlabex.data.service.feature.bulkcreate.BulkCreateService
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.autoDispose
import renlabex.ui.defaultError
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.unwrap

class KioskModeBulkCreateViewModelImpl @Inject constructor(
    application: Application,
    private val bulkCreateService: BulkCreateService
) : FeatureViewModel<Nothing>(
    application,
    listOf(bulkCreateService)
), KioskModeBulkCreateViewModel {


    /**
     * Starts as null and holds the latest response the service has pushed.
     */
    private val _dailyRoutinesResponse = mutableStateOf<DailyRoutinesResponse?>(null)
    override val dailyRoutinesResponse: State<DailyRoutinesResponse?> = _dailyRoutinesResponse

    override val working = mutableStateOf(false)
    override val error = mutableStateOf<String?>(null)
    override val showThankYou = mutableStateOf(false)
    override val loading = mutableStateOf(false)

    init {
        // Observe the daily routines response from the service
        bulkCreateService.responseObservable
            .observeOnMain()
            .subscribe { dailyRoutinesResponse ->
                _dailyRoutinesResponse.value = dailyRoutinesResponse
            }.autoDispose(this)

        // Observe the service's working state
        bulkCreateService.workingObservable
            .switchMap { working ->
                if (working) {
                    Observable.just(working)
                } else {
                    // True passes straight through, but false is held for 300 ms. If true arrives
                    // within that window, switchMap drops the pending false, so a quick true,
                    // false, true sequence keeps loading on without flicker.
                    Observable.just(working).delay(300, TimeUnit.MILLISECONDS)
                }
            }
            .startWith(Observable.just(false))
            .distinctUntilChanged()
            .observeOnMain()
            .subscribe { isWorking ->
                loading.value = isWorking
            }.autoDispose(this)

        // Observe errors and handle them
        bulkCreateService.errorObservable
            .map { error ->
                error.map {
                    // Maps the wrapped error to display text. A 401 gets its own message, and
                    // every other failure falls back to defaultError with the login label.
                    when (it) {
                        is HttpError -> when (it.statusCode) {
                            401 -> getString(R.string.login_http_401_error_message)
                            else -> it.defaultError(context, getString(R.string.login_activity_label))
                        }
                        else -> it.defaultError(context, getString(R.string.login_activity_label))
                    }
                }
            }
            .observeOnMain()
            .subscribe { error ->
                this.error.value = error.unwrap()
            }.autoDispose(this)

        // Track login errors
        bulkCreateService.errorObservable
            .filterNull()
            .subscribe {
                // Each non-null error emission is tracked as an unsuccessful login. This chain has
                // no observeOnMain, so tracking runs on whatever thread the service emits on.
                track(Event.LoginUnsuccessful)
            }.autoDispose(this)
    }

    /**
     * Performs a bulk creation of kiosk events for a specific centre
     * by passing them on to the bulk create service.
     *
     * @param centreId The ID of the centre where the events are to be created.
     * @param events The list of KioskEvent objects to be created in bulk.
     */
    override fun confirmBulkCreate(
        centreId: String,
        events: List<KioskEvent>
    ) {
        // Nothing is returned here. The outcome reaches the screen through the service streams
        // subscribed in init.
        bulkCreateService.bulkCreate(centreId, events)
    }
}
