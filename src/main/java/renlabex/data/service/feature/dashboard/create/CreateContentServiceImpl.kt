/*
 * Derives the dashboard's content-creation state from the active education session as Rx
 * observables, all built once in init. One shared stream of the active centre's information
 * service feeds the time zone, routines configuration and classroom streams. Abilities come
 * separately from the session's active centre plus every centre row in its database. Routine
 * abilities and routine type previews are projections of those streams, and switchMap means a
 * session or centre change drops the old inner subscription.
 */
package renlabex.data.service.feature.dashboard.create

import centre.data.Centre
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import java.util.TimeZone
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.routines.configuration.RoutinesConfigurationManagementService
import renlabex.data.service.feature.routines.entity.CentreRoutinesAbilities
import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptor
import renlabex.data.service.feature.routines.entity.RoutineTypePreview
import renlabex.data.service.replayingShareForever
import renlabex.data.service.user.ChildDescriptor
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.diff.DiffedResult
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.scanDiff
import renlabex.utility.extension.unwrap

class CreateContentServiceImpl(
  private val sessionService: SessionService
) : FeatureScopedService(), CreateContentService {
  /**
   * Time Zone Observable.
   */
  override val timeZoneObservable: Observable<TimeZone>
  /**
   * Routines Configuration Service Observable.
   */
  private val routinesConfigurationServiceObservable:
      Observable<RoutinesConfigurationManagementService>
  /**
   * Create Content Abilities Observable.
   */
  override val abilitiesObservable: Observable<CreateContentAbilities>
  /**
   * Centre Routine Abilities observable.
   */
  override val routineAbilitiesObservable: Observable<CentreRoutinesAbilities>
  /**
   * Routine Types Observable.
   */
  override val routineTypesObservable: Observable<DiffedResult<RoutineTypeDescriptor>>
  /**
   * Member Observable.
   */
  override val memberObservable: Observable<Optional<ChildDescriptor>>
  /**
   * Classroom Observable.
   */
  override val classroomObservable: Observable<Optional<ClassroomDescriptor>>

  init {
    // replayingShare gives the three chains below one upstream subscription and hands late
    // subscribers the last emitted value.
    val centreInformationServiceObservable = sessionService.activeEducationSessionObservable
      .switchMap { session -> session.unwrap()
          ?.activeCentreInformationServiceObservable ?: Observable.just(Optional.empty()) }
      .replayingShare()

    timeZoneObservable = centreInformationServiceObservable
        .filterNull()
        .switchMap { it.timeZoneObservable }
    routinesConfigurationServiceObservable = centreInformationServiceObservable
        .filterNull()
        .map { it.routinesConfigurationManagementService }

    // Falls back to empty abilities when there is no session or loading fails.
    abilitiesObservable = sessionService.activeEducationSessionObservable
        .switchMap { optionalSession ->
          val session = optionalSession.unwrap()
              ?: return@switchMap Observable.just(CreateContentAbilities(null, emptyList()))
          // A session with no active centre still yields abilities, with a null centre but the
          // full centre list.
          session.centreService.activeCentreObservable
              .map { activeCentre -> CreateContentAbilities(activeCentre.unwrap(),
                  session.database.centreQueries.all().executeAsList().map {
                    // Each database row is copied field by field into a Centre in the
                    // constructor's argument order.
                    Centre(
                        it.id,
                        it.insertion_index,
                        it.name,
                        it.profile_medium,
                        it.permissions,
                        it.tzdb_time_zone,
                        it.office_id,
                        it.administer
                    )
                  }) }
        }
        .onErrorResumeNext { Observable.empty() }
        .switchIfEmpty(Observable.defer { Observable.just(CreateContentAbilities(null, emptyList())) })
        .replayingShareForever(this)

    // Shares the abilities subscription, so routine abilities inherit its empty fallback.
    routineAbilitiesObservable = abilitiesObservable.map { it.routineAbilities }
    // Previous routine-type emissions are compared with the next to produce DiffedResult values; a
    // new configuration service restarts the inner stream.
    routineTypesObservable = routinesConfigurationServiceObservable
        .switchMap { it.routineTypesObservable }
        .scanDiff()
    // Always emits one empty Optional and completes.
    memberObservable = Observable.just(Optional.empty())
    // distinctUntilChanged keeps repeated classroom values, including consecutive empties, from
    // re-notifying subscribers.
    classroomObservable = centreInformationServiceObservable
        .switchMap { it.unwrap()?.activeClassroomObservable ?: Observable.just(Optional.empty()) }
        .distinctUntilChanged()
  }

  override fun onStart() {}
  override fun onStop() {}

  /**
   * Each call builds an independent stream for the given descriptor, re-subscribing whenever the
   * configuration service changes.
   */
  override fun routineTypePreviewObservable(descriptor: RoutineTypeDescriptor): Observable<RoutineTypePreview> =
    routinesConfigurationServiceObservable
        .switchMap { it.routineTypePreviewObservable(descriptor) }
        .filterNull()
}
