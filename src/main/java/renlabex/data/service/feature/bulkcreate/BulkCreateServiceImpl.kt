/*
 * Turns each bulkCreate call into a kiosk-mode API request and republishes the responses. Calls
 * enter a request relay. The pipeline built in onStart clears the error state, runs the call on
 * the background scheduler while tracking it in the activity indicator, and then splits the
 * outcome into the error relay and the response relay. onStart must run before bulkCreate, because
 * a publish relay drops values that arrive before anything subscribes.
 */
package renlabex.data.service.feature.bulkcreate

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import renlabex.data.api.model.request.bulkcreate.DailyRoutine
import renlabex.data.api.model.request.bulkcreate.DailyRoutineRequest
import renlabex.data.api.model.request.bulkcreate.KioskEvent
import renlabex.data.api.model.response.bulkcreate.DailyRoutinesResponse
import renlabex.data.api.util.Api
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.autoDispose
import renlabex.utility.extension.rx.ActivityIndicator
import renlabex.utility.extension.rx.catchDataErrorOptionalInto
import renlabex.utility.extension.rx.filterNoActivity
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.trackActivity
import timber.log.Timber
import java.util.Optional

class BulkCreateServiceImpl(
  private val kioskModeApi: Api,
  private val backgroundScheduler: Scheduler
) : FeatureScopedService(), BulkCreateService {

  /**
   * A publish relay replays nothing, so a subscriber that joins after a response arrives never
   * sees it.
   */
  private val responseRelay: PublishRelay<DailyRoutinesResponse> = PublishRelay.create()

  override val responseObservable: Observable<DailyRoutinesResponse>
    get() = responseRelay.hide()

  private val workingIndicator = ActivityIndicator()

  override val workingObservable: Observable<Boolean> = workingIndicator.asObservable()

  /**
   * A behavior relay replays its latest value to new subscribers, and it starts empty, meaning no
   * error.
   */
  private val errorRelay: BehaviorRelay<Optional<DataError>> =
    BehaviorRelay.createDefault(Optional.empty())

  override val errorObservable: Observable<Optional<DataError>> = errorRelay

  private val bulkCreateRequestRelay: PublishRelay<Pair<String, List<KioskEvent>>> = PublishRelay.create()

  override fun onStart() {
    bulkCreateRequestRelay
      .filterNoActivity(workingIndicator)
      .doOnNext { errorRelay.accept(Optional.empty()) }
      .switchMap {
        kioskModeApi.kioskMode
          .bulkCreate(it.first, DailyRoutineRequest(DailyRoutine(it.second)))
          .subscribeOn(backgroundScheduler)
          .observeOn(backgroundScheduler)
          .trackActivity(workingIndicator)
          .catchDataErrorOptionalInto(errorRelay)
      }
      .subscribe {
        responseRelay.accept(it)
      }.autoDispose(this)

    errorRelay.filterNull().subscribe {
      Timber.e("Unexpected login error $it")
    }.autoDispose(this)
  }

  override fun refresh() {
    // NOOP
  }

  override fun onStop() {
    // Clears the error so that a later subscriber is not replayed an error from before the stop.
    errorRelay.accept(Optional.empty())
  }

  override fun bulkCreate(centreId: String, events: List<KioskEvent>) {
    // The centre id and the events travel together as one pair, so the pipeline can read them as
    // first and second.
    bulkCreateRequestRelay.accept(centreId to events)
  }
}
