/*
 * Derives the home screen's reactive state from the active education session. A shared stream of
 * the active centre's information service fans out into the time zone, the routines configuration,
 * the selected classroom and child context, working and error flags, and a display title. When no
 * context exists, the title is a loading, error or empty string. Otherwise it is a centre,
 * classroom or child name read from the session database, chosen by which descriptors are
 * all-default. Abilities come from the active centre's stored permissions, falling back to
 * defaults. The shared streams replay their latest value to late subscribers.
 */
package com.renlabex.education.android.data.service.feature.home

import android.content.Context
import app.cash.sqldelight.rx3.asObservable
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.api.entity.CentrePermissions
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.ReferenceCountedFeatureScopedService
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.data.util.simpleHtmlUnescapedName
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapToOptional
import com.renlabex.common.android.utility.extension.rx.scanDiff
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.centre.isAllDefault
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.routines.configuration.RoutinesConfigurationManagementService
import com.renlabex.education.android.data.service.feature.routines.entity.CentreRoutinesAbilities
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypePreview
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.TimeZone

internal class HomeContentServiceImpl(
  private val sessionService: SessionService,
  private val backgroundScheduler: Scheduler,
  @ApplicationContext context: Context,
) : ReferenceCountedFeatureScopedService(), HomeContentService {

  override val timeZoneObservable: Observable<TimeZone>

  /**
   * Emits each present centre's routines service without de-duplication; routine types and
   * previews switch to the newest one.
   */
  private val routinesConfigurationServiceObservable: Observable<RoutinesConfigurationManagementService>
  override val contextObservable: Observable<HomeContentContext>

  override val workingObservable: Observable<Boolean>

  override val errorObservable: Observable<Optional<DataError>>

  override val displayTitleObservable: Observable<String>

  init {
    // -- active centre --

    val activeCentre = sessionService.getActiveEducationSessionObservable()
      .filterNull()
      .switchMap { it.activeCentreInformationServiceObservable }
      .replayingShare()

    // Absent centres are filtered out before switchMap, so the previous centre's time zone stream
    // stays subscribed until another centre arrives.
    timeZoneObservable = activeCentre
      .filterNull()
      .switchMap { it.timeZoneObservable }
      .distinctUntilChanged()

    routinesConfigurationServiceObservable = activeCentre
      .filterNull()
      .map { it.routinesConfigurationManagementService }

    // -- active content --

    val optionalContextObservable = activeCentre
      .switchMap { centreInfoOptional ->
        val centreInfo = centreInfoOptional.unwrap()
        // An empty Optional is emitted here rather than filtered, so the context clears instead of
        // keeping a previous centre's selection.
        if (centreInfo == null) {
          Observable.just(Optional.empty())
        } else {
          Observable.combineLatest(
            centreInfo.activeClassroomObservable,
            centreInfo.activeMemberObservable,
            { classroomOptional, memberOptional ->
              val classroom = classroomOptional.unwrap()
              val member = memberOptional.unwrap()

              // Both parts are required: a present classroom with no active member still yields an
              // empty context.
              if (classroom == null || member == null) {
                Optional.empty()
              } else {
                HomeContentContext(classroom = classroom, child = member).toOptional()
              }
            })
        }
      }
      .distinctUntilChanged()
      .replayingShare()

    // Subscribers here keep the last real context when it clears; the title reads the optional
    // stream so it can react to the empty state.
    contextObservable = optionalContextObservable.filterNull()

    // With no centre service, working reads false and error reads empty, so the title's fallback
    // strings still resolve.
    workingObservable = activeCentre
      .switchMap { centreInfoServiceOptional ->
        val centreInfoService = centreInfoServiceOptional.unwrap()
        (centreInfoService?.workingObservable ?: Observable.just(false))
      }
      .distinctUntilChanged()

    errorObservable = activeCentre
      .switchMap { centreInfoServiceOptional ->
        val centreInfoService = centreInfoServiceOptional.unwrap()
        (centreInfoService?.errorObservable ?: Observable.just(Optional.empty()))
      }
      .distinctUntilChanged()

    // The outer switchMap follows the session database and the inner one follows the context, so
    // each emission re-queries the current database.
    displayTitleObservable = sessionService.activeSessionObservable
      .filterNull()
      .map { it.database }
      .switchMap { database ->
        optionalContextObservable
          .map { database to it }
          .switchMap { (database, contextOptional) ->
            val homeContext = contextOptional.unwrap()

            // Branch order matters: an all-default child is checked with the classroom first, so
            // both defaults select the centre name, not the classroom name.
            when {
              homeContext == null -> {
                Observable.combineLatest(
                  workingObservable.distinctUntilChanged(),
                  errorObservable
                    .map { it.isPresent }
                    .distinctUntilChanged(),
                  { isWorking, isError ->
                    when {
                      // Error takes priority over loading: working true with an error present
                      // gives the error title.
                      isError -> context.getString(R.string.home_display_title_error)
                      isWorking -> context.getString(R.string.home_display_title_loading)
                      else -> context.getString(R.string.home_display_title_empty)
                    }
                  }
                )
              }

              homeContext.child.isAllDefault && homeContext.classroom.isAllDefault -> {
                // A missing row maps to the literal text "(null)" instead of an empty stream, so
                // the title still updates.
                database.centreQueries.name(homeContext.classroom.centreId)
                  .asObservable(backgroundScheduler)
                  .mapToOptional()
                  .distinctUntilChanged()
                  .map { it.orElse("(null)") }
              }

              homeContext.child.isAllDefault -> {
                database.classroomQueries.name(homeContext.classroom.id)
                  .asObservable(backgroundScheduler)
                  .mapToOptional()
                  .distinctUntilChanged()
                  .map { it.orElse("(null)") }
              }

              else -> {
                // Any non-default child uses its display name, even when the classroom is
                // all-default.
                database.childQueries.displayName(homeContext.child.id)
                  .asObservable(backgroundScheduler)
                  .mapToOptional()
                  .distinctUntilChanged()
                  .map { it.orElse("(null)") }
              }
            }
          }
      }
      .map { it.simpleHtmlUnescapedName }
      .distinctUntilChanged()
  }

  /**
   * Declared after init because it reads a property assigned there; Kotlin runs initializers in
   * declaration order.
   */
  override val routineTypesObservable: Observable<DiffedResult<RoutineTypeDescriptor>> =
    routinesConfigurationServiceObservable
      .switchMap { it.routineTypesObservable }
      .scanDiff()

  override val classroomObservable: Observable<Optional<ClassroomDescriptor>> =
    contextObservable
      .map { it.classroom.toOptional() }
      .distinctUntilChanged()

  /**
   * An all-default child is reported as no member, while the classroom is always passed through.
   */
  override val memberObservable: Observable<Optional<ChildDescriptor>> = contextObservable
    .map { context -> (if (context.child.isAllDefault) null else context.child).toOptional() }
    .distinctUntilChanged()

  /**
   * Built from the session's centre service and database directly, not from the shared
   * activeCentre stream above.
   */
  override val abilitiesObservable: Observable<HomeContentAbilities> =
    sessionService.getActiveEducationSessionObservable()
      .filterNull()
      .switchMap { session ->
        session.centreService.activeCentreObservable
          .switchMap { activeCentreOptional ->
            if (!activeCentreOptional.isPresent) {
              // Emitting nothing here drops the previous permissions query, and the replayed
              // abilities stay at their last value.
              Observable.empty()
            } else {
              session.database.centreQueries.permissions(activeCentreOptional.get().id)
                .asObservable(backgroundScheduler)
                .mapToOptional()
                .map { centre ->
                  centre
                    .map { it.permissions }
                    .orElse(CentrePermissions.Default)
                }
            }
          }
      }
      .distinctUntilChanged()
      .map { centrePermissions ->
        HomeContentAbilities(permissions = centrePermissions)
      }
      .replayingShare()

  override val routineAbilitiesObservable: Observable<CentreRoutinesAbilities> =
    abilitiesObservable
      .map { it.routineAbilities }

  /**
   * Each call builds a new chain; null previews are dropped, so nothing emits until the current
   * routines service has a preview for this descriptor.
   */
  override fun routineTypePreviewObservable(
    descriptor: RoutineTypeDescriptor
  ): Observable<RoutineTypePreview> {
    return routinesConfigurationServiceObservable
      .switchMap { it.routineTypePreviewObservable(descriptor) }
      .filterNull()
  }

  /**
   * The lifecycle hooks and refresh do nothing; every stream here updates from its observed
   * queries and services on its own.
   */
  override fun onStart() {
  }

  override fun onStop() {
  }

  override fun refresh() {
  }
}
