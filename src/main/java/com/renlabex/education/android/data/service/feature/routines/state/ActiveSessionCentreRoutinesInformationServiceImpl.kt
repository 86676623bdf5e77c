/*
 * Wraps the routines information service for one centre and date, building it from the first
 * active education session once this reference-counted session-scoped service starts, and
 * forwarding its streams and refresh calls. Every public stream switches over
 * informationServiceRelay, so subscribers see defaults while no inner service exists and follow
 * the inner one as it appears or is cleared on stop. Keep-alive requests are counted in
 * keepAliveCountRelay and mirrored onto the inner service as one hold while the count is above
 * zero. The start-up and keep-alive handlers lock on the instance before touching either relay.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import androidx.annotation.GuardedBy
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.ReferenceCountedSessionScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptor
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.data.service.feature.routines.entity.RoutinePreview
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor
import com.renlabex.education.android.data.session.EducationSession
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Date

class ActiveSessionCentreRoutinesInformationServiceImpl(
  context: ActiveSessionCentreRoutinesInformationServiceContext,
  sessionService: SessionService,
  private val centreRoutinesInformationServiceFactory: CentreRoutinesInformationService.Factory
) : ReferenceCountedSessionScopedService(sessionService), ActiveSessionCentreRoutinesInformationService {

  override val centreDescriptor: CentreDescriptor = context.centreDescriptor
  override val date: Date = context.date

  /**
   * Number of outstanding keep-alive requests from callers; kept in a relay so onStart can react
   * to the count crossing zero.
   */
  private val keepAliveCountRelay: BehaviorRelay<Int> = BehaviorRelay.createDefault(0)

  /**
   * Empty until a session resolves and again after onStop; holds at most one inner service.
   */
  private val informationServiceRelay: BehaviorRelay<Optional<CentreRoutinesInformationService>> =
    BehaviorRelay.createDefault(Optional.empty())

  init {
    // Runs after both relays above are initialised, since Kotlin initialises properties and init
    // blocks in declaration order.
    startSessionScoped()
  }

  override val errorObservable: Observable<Optional<DataError>>
    get() = getInformationServiceObservable(CentreRoutinesInformationService::errorObservable, Optional.empty())

  /**
   * Reports working while no inner service exists, so callers see a loading state rather than
   * idle.
   */
  override val workingObservable: Observable<Boolean>
    get() = getInformationServiceObservable(CentreRoutinesInformationService::workingObservable, true)

  /**
   * Falls back to the epoch when no inner service exists.
   */
  override val timeOfLastRefresh: Date
    get() = informationServiceRelay.value!!.unwrap()?.timeOfLastRefresh ?: Date(0)

  override val timeOfLastRefreshObservable: Observable<Optional<Date>>
    get() = getInformationServiceObservable(CentreRoutinesInformationService::timeOfLastRefreshObservable, Optional.empty())

  override fun onStart() {
    // Only the first session value is used, so a later session change does not rebuild the inner
    // service.
    val sessionPackageObservable: Observable<Optional<EducationSession>> =
      sessionService.getActiveEducationSessionObservable().take(1)

    val sessionPackageSubscription: Disposable = sessionPackageObservable
      .filterNull()
      .map { userSessionPackage ->
        centreRoutinesInformationServiceFactory.get(
          sessionId = userSessionPackage.id,
          api = userSessionPackage.api,
          database = userSessionPackage.database,
          modificationService = userSessionPackage.routinesSaveService,
          centreDescriptor = centreDescriptor,
          date = date
        )
      }
      .subscribe { informationService ->
        synchronized(this) {
          // A replaced service gives up the single keep-alive hold it was given, then is stopped.
          val existingInformationService: CentreRoutinesInformationService? =
            informationServiceRelay.value!!.unwrap()

          existingInformationService?.let {
            if (keepAliveCount > 0) {
              existingInformationService.decrementKeepConnectionAliveCounter()
            }

            existingInformationService.stop()
          }

          // If this service stopped while the factory ran, the new one is neither started nor
          // published.
          if (!isStopped()) {
            informationService.start()

            // The new service needs its hold here because the keep-alive handler below only reacts
            // to later crossings of zero.
            if (keepAliveCount > 0) {
              informationService.incrementKeepConnectionAliveCounter()
            }

            informationServiceRelay.accept(informationService.toOptional())
          }
        }
      }

    sessionPackageSubscription.autoDispose(this)

    // Pass on changes in whether the connection should be kept alive, ignoring the initial state
    val keepAliveSubscription: Disposable = keepAliveCountRelay
      .map { count -> count > 0 }
      .distinctUntilChanged()
      .skip(1)
      .subscribe { hasListeners ->
        synchronized(this) {
          if (!isStopped()) {
            val informationService: CentreRoutinesInformationService? =
              informationServiceRelay.value!!.unwrap()

            if (hasListeners) {
              informationService?.incrementKeepConnectionAliveCounter()
            } else {
              informationService?.decrementKeepConnectionAliveCounter()
            }
          }
        }
      }

    keepAliveSubscription.autoDispose(this)
  }

  /**
   * Releases the hold and stops the inner service, then clears the relay so every switchMap falls
   * back to its default.
   */
  override fun onStop() {
    val informationService: CentreRoutinesInformationService? =
      informationServiceRelay.value!!.unwrap()

    informationService?.let {
      if (keepAliveCount > 0) {
        informationService.decrementKeepConnectionAliveCounter()
      }

      informationService.stop()
    }

    informationServiceRelay.accept(Optional.empty())
    // Writing through the property also emits 0 into keepAliveCountRelay.
    keepAliveCount = 0
  }

  override fun routinePreviewsObservable(descriptor: ChildDescriptor, type: RoutineTypeDescriptor?): Observable<List<RoutinePreview>> {
    // switchMap drops the previous inner service's stream whenever the relay changes; with no
    // inner service, it emits an empty list.
    return informationServiceRelay.switchMap { informationService: Optional<CentreRoutinesInformationService> ->
      val existingLock: CentreRoutinesInformationService? = informationService.unwrap()

      existingLock?.routinePreviewsObservable(descriptor, type) ?: Observable.just(listOf())
    }
  }

  override fun firstRoutinePreviewObservable(descriptor: ChildDescriptor, type: RoutineTypeDescriptor?): Observable<Optional<RoutinePreview>> {
    return informationServiceRelay.switchMap { informationService: Optional<CentreRoutinesInformationService> ->
      val existingLock: CentreRoutinesInformationService? = informationService.unwrap()

      existingLock?.firstRoutinePreviewObservable(descriptor, type) ?: Observable.just(Optional.empty())
    }
  }

  override fun routinePreviewObservable(descriptor: RenvaViaDescriptor): Observable<RoutinePreview> {
    return informationServiceRelay.switchMap { informationService: Optional<CentreRoutinesInformationService> ->
      val existingLock: CentreRoutinesInformationService? = informationService.unwrap()

      // With no inner service this inner stream emits nothing, and it is replaced once the relay
      // publishes one.
      existingLock?.routinePreviewObservable(descriptor) ?: Observable.empty()
    }
  }

  override fun refresh() {
    // Does nothing while no inner service exists.
    informationServiceRelay.value!!.unwrap()?.refresh()
  }

  override fun refreshIfStale() {
    informationServiceRelay.value!!.unwrap()?.refreshIfStale()
  }

  /**
   * Maps the current inner service to one of its streams, emitting defaultValue whenever the relay
   * is empty.
   */
  private inline fun <T : Any> getInformationServiceObservable(
    getObservable: CentreRoutinesInformationService.() -> Observable<T>,
    defaultValue: T
  ): Observable<T> {
    return informationServiceRelay.switchMap {
      val informationService: CentreRoutinesInformationService? = it.unwrap()

      informationService?.getObservable() ?: Observable.just(defaultValue)
    }
  }

  /**
   * Has no backing field; every write goes into the relay and so reaches the keep-alive handler.
   */
  @GuardedBy("this")
  private var keepAliveCount: Int
    get() = keepAliveCountRelay.value!!
    set(value) {
      keepAliveCountRelay.accept(value)
    }

  /**
   * Only a rise from zero to one reaches the inner service; further increments just change the
   * count.
   */
  override fun incrementKeepConnectionAliveCounter() {
    synchronized(this) {
      keepAliveCount++
    }
  }

  override fun decrementKeepConnectionAliveCounter() {
    synchronized(this) {
      keepAliveCount--
    }
  }
}
