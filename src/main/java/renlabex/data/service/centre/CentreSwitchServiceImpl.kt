/*
 * Keeps a live list of centres for the active education session and routes requests to make a
 * centre active. While started, the database query for the session feeds centresRelay, which in
 * turn drives centresObservable and each preview stream. Active-centre requests go through
 * requestSetActiveCentreRelay and reach the session's centre service. onStart wires every stream,
 * and onStop clears the list.
 */
package renlabex.data.service.centre

import app.cash.sqldelight.rx3.asObservable

import centre.data.All
import centre.data.Centre

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

import java.util.Optional

import renlabex.data.service.FeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.centre.CentrePreview
import renlabex.data.service.feature.centre.ConcreteCentrePreview
import renlabex.data.session.EducationSession
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapNullable
import renlabex.utility.extension.rx.mapToListAdapted
import renlabex.utility.extension.rx.scanDiffDescriptors
import renlabex.utility.extension.toOptional

internal class CentreSwitchServiceImpl(
  sessionService: SessionService,
  private val backgroundScheduler: Scheduler,
) : FeatureScopedService(), CentreSwitchService {

  /**
   * Starts empty, so subscribers get an empty value until the first query result arrives.
   */
  private val centresRelay = BehaviorRelay.createDefault(ServiceValues.empty<CentreDescriptor, Centre>())
  /**
   * A PublishRelay holds no value, so requests sent before onStart has subscribed are lost.
   */
  private val requestSetActiveCentreRelay = PublishRelay.create<CentreDescriptor>()
  private val sessionObservable: Observable<Optional<EducationSession>> = sessionService.activeEducationSessionObservable
  private val centreServiceObservable = sessionObservable
      .mapNullable { session -> session?.centreService }

  override val centresObservable = centresRelay.scanDiffDescriptors()

  /**
   * Subscriptions made here are tied to this service through autoDispose.
   */
  override fun onStart() {
    // Only the first available centre service is refreshed.
    centreServiceObservable.filterNull()
        .take(1L)
        .subscribe(CentreService::refreshIfStale)
        .autoDispose(this)

    // Query rows (All) are adapted into Centre instances by reflection
    sessionObservable.filterNull()
        .switchMap { session -> session.database.centreQueries.all().asObservable(backgroundScheduler).mapToListAdapted<All, Centre>() }
        .map { centres -> ServiceValues(centres) { it.centreDescriptor } }
        .subscribe(centresRelay)
        .autoDispose(this)

    // switchMap drops a pending request when a newer one arrives. take(1) comes before filterNull,
    // so if the first service value is empty, the request is discarded rather than waiting.
    requestSetActiveCentreRelay
        .switchMap { descriptor ->
          centreServiceObservable.take(1L)
              .filterNull()
              .map { centreService -> centreService to descriptor }
        }
        .subscribe { (centreService, descriptor) -> centreService.setActive(descriptor) }
        .autoDispose(this)
  }

  /**
   * Resets to empty so a restart does not show centres from an earlier session.
   */
  override fun onStop() = centresRelay.accept(ServiceValues.empty())

  override fun centrePreviewObservable(descriptor: CentreDescriptor): Observable<CentrePreview> {
    // Emits nothing while the descriptor is absent from the map. distinctUntilChanged rebuilds the
    // preview only when that centre's value changes.
    return centresRelay
        .map { centres -> centres.map[descriptor].toOptional() }
        .filterNull()
        .distinctUntilChanged()
        .switchMap { centre ->
          centreServiceObservable.filterNull()
              .take(1L)
              .map<CentrePreview> { service -> ConcreteCentrePreview(centre, service) }
        }
  }

  /**
   * Takes effect only while onStart's subscription is live.
   */
  override fun setActive(centre: CentreDescriptor) = requestSetActiveCentreRelay.accept(centre)
}
