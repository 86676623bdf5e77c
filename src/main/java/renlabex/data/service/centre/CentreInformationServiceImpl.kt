/*
 * Keeps one centre's classrooms, children and selections in the local database and exposes them as
 * streams. A refresh fetches classrooms and children together, replaces the centre's rows in one
 * transaction, then repairs the stored active classroom and member so they point at rows that
 * still exist. Set-active requests pass through relays and run on the background scheduler under a
 * lock on the service. A request is accepted only for the all-default descriptor or an id present
 * in the database. The time-zone, centre-day and expected-children streams feed the collection
 * state service, which starts and stops together with the two routine management services.
 */
package renlabex.data.service.centre

import classroom.data.Classroom
import renlabex.data.service.feature.centre.CentreDescriptor
import androidx.lifecycle.Lifecycle
import app.cash.sqldelight.rx3.mapToList
import app.cash.sqldelight.rx3.toObservable
import centre.data.CentreChild
import classroom.data.ClassroomChild
import com.google.gson.reflect.TypeToken
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Date
import java.util.Optional
import renlabex.Database
import renlabex.data.api.entity.ChildrenResponse
import renlabex.data.api.entity.ClassroomsResponse
import renlabex.data.api.entity.attendanceDay
import renlabex.data.api.entity.childRow
import renlabex.data.api.util.Api
import renlabex.data.persistence.sharedpreferences.SessionStore
import renlabex.data.persistence.sharedpreferences.SessionStoreKey
import renlabex.data.service.DataError
import renlabex.data.service.ReferenceCountedFeatureScopedService
import renlabex.data.service.autoDispose
import renlabex.data.service.replayingShareForever
import renlabex.data.service.feature.centre.allDefault
import renlabex.data.service.feature.centre.isAllDefault
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.routines.configuration.RoutinesConfigurationManagementService
import renlabex.data.service.feature.routines.editor.save.RoutinesEventSaveService
import renlabex.data.service.feature.routines.state.CentreCollectionStateService
import renlabex.data.service.feature.routines.state.RoutinesCollectionManagementService
import renlabex.data.service.feature.routines.state.routinesDayFormat
import renlabex.data.service.user.ChildDescriptor
import renlabex.utility.date.timeZone
import renlabex.utility.extension.camelToSnakeCase
import renlabex.utility.extension.clipDateOnly
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.ActivityIndicator
import renlabex.utility.extension.rx.catchDataErrorInto
import renlabex.utility.extension.rx.filterNoActivity
import renlabex.utility.extension.rx.mapToOptional
import renlabex.utility.extension.rx.retryOnNetworkError
import renlabex.utility.extension.rx.trackActivity
import timber.log.Timber

/**
 * Maps an API classroom onto a row for the given centre; insertionIndex keeps the API's list
 * order, e.g. the third classroom in the response gets index 2.
 */
fun renlabex.data.api.entity.Classroom.classroomRow(insertionIndex: Int, centreDescriptor: CentreDescriptor): Classroom =
    Classroom(
        id = id,
        centre_id = centreDescriptor.id,
        insertion_index = insertionIndex.toLong(),
        name = name,
        profile_medium = profileMedium
    )

/**
 * Constructor parameters without val are read only while fields are built: sessionStore for the
 * two saved selections, and the rest for creating the three child services.
 */
class CentreInformationServiceImpl(
  override val centreDescriptor: CentreDescriptor,
  sessionId: String,
  centreService: CentreService,
  private val database: Database,
  private val api: Api,
  sessionStore: SessionStore,
  private val backgroundScheduler: Scheduler,
  private val processLifecycleObservable: Observable<Lifecycle.Event>,
  private val significantTimeChangeObservable: Observable<Unit>,
  routinesEventSaveService: RoutinesEventSaveService,
  routineManagementServiceFactory: RoutinesConfigurationManagementService.Factory,
  collectionManagementServiceFactory: RoutinesCollectionManagementService.Factory,
  collectionStateServiceFactory: CentreCollectionStateService.Factory
) : ReferenceCountedFeatureScopedService(),
    CentreInformationService {

  // Wraps each refresh through trackActivity, is also consulted by filterNoActivity in front of
  // the refresh relay, and backs workingObservable.
  private val activityIndicator = ActivityIndicator()
  // Holds the last refresh error, or empty; it is cleared when a refresh request passes the filter
  // and when the service stops.
  private val errorRelay: BehaviorRelay<Optional<DataError>> = BehaviorRelay.createDefault(Optional.empty())
  // Date(0) means never refreshed; it is set to the current time on each successful refresh
  // emission and reset to Date(0) on stop.
  override var timeOfLastRefresh = Date(0)
    private set
  // PublishRelay keeps no backlog, so requests sent before onStart subscribes are lost.
  private val requestRefreshRelay = PublishRelay.create<Unit>()
  private val requestSetActiveClassroomRelay = PublishRelay.create<ClassroomDescriptor>()
  private val requestSetActiveMemberRelay = PublishRelay.create<ChildDescriptor>()
  // The selected classroom is saved per centre; the TypeToken gives the store the full type to
  // deserialise.
  private val activeClassroomValue = sessionStore.value<ClassroomDescriptor>(
    SessionStoreKey.SelectedClassroomId(centreDescriptor),
    object : TypeToken<ClassroomDescriptor>() {}.type
  )
  override val activeClassroomObservable = activeClassroomValue.valueObservable
  // The selected member is saved per centre under its own key, beside the classroom.
  private val activeMemberValue = sessionStore.value<ChildDescriptor>(
    SessionStoreKey.SelectedClassroomMemberId(centreDescriptor),
    object : TypeToken<ChildDescriptor>() {}.type
  )
  override val activeMemberObservable = activeMemberValue.valueObservable
  // Uses the time zone stored on the centre's row, or the descriptor's zone when the row or its
  // column is null; distinctUntilChanged stops repeated zones from retriggering the day streams.
  override val timeZoneObservable =
    database
      .centreQueries
      .timeZone(id = centreDescriptor.id)
      .toObservable(backgroundScheduler)
      .mapToOptional()
      .map { optionalCentre ->
        optionalCentre.unwrap()?.tzdb_time_zone ?: centreDescriptor.timeZone
      }
      .distinctUntilChanged()
      .replayingShareForever(clearedBy = this)
  // Pairs the routines day key with the weekday, seeded by one start tick so a value appears at
  // once. switchMap drops the previous query when the pair changes. The LIKE pattern matches any
  // regular_days text that contains the snake-case weekday name.
  override val expectedPresentChildrenObservable =
    Observable
      .combineLatest(
        timeZoneObservable,
        significantTimeChangeObservable
          .startWith(Observable.just(Unit))
          .map { Date() },
        BiFunction { tz, now ->
          Pair(
            now.routinesDayFormat(tz),
            now.attendanceDay(tz)
          )
        }
      )
      .distinctUntilChanged()
      .switchMap { (day, attendanceDay) ->
        database
          .centreChildQueries
          .childrenAtCentreOnDay(
            date = day,
            centre_id = centreDescriptor.id,
            day_like = "%${attendanceDay.name.camelToSnakeCase()}%"
          )
          .toObservable(backgroundScheduler)
          .mapToList()
          .map { rows -> rows.map { ChildDescriptor(it) }.toSet() }
      }
      .distinctUntilChanged()
      .replayingShare()
  // Date() is read only on a tick, so the day moves when the zone changes or a significant time
  // change arrives, not at midnight by itself.
  override val centreDayObservable =
    Observable
      .combineLatest(
        timeZoneObservable,
        significantTimeChangeObservable
          .startWithItem(Unit)
          .map { Date() },
        BiFunction { tz, now ->
          now.clipDateOnly(tz)
        }
      )
      .subscribeOn(backgroundScheduler)
      .distinctUntilChanged()
      .replayingShare()
  // These fields must stay in this order: collectionStateService is built from the streams above
  // and from the two management services created just before it.
  override val workingObservable = activityIndicator.asObservable()
  override val errorObservable = errorRelay
  override val routinesConfigurationManagementService = routineManagementServiceFactory.create(centreDescriptor, api, database)
  override val collectionManagementService = collectionManagementServiceFactory.create(centreDescriptor, api, database)
  override val collectionStateService = collectionStateServiceFactory.create(
    centreDescriptor = centreDescriptor,
    sessionId = sessionId,
    centreService = centreService,
    database = database,
    api = api,
    centreDayObservable = centreDayObservable,
    timeZoneObservable = timeZoneObservable,
    expectedPresentChildrenObservable = expectedPresentChildrenObservable,
    routinesEventSaveService = routinesEventSaveService,
    routinesConfigurationService = routinesConfigurationManagementService,
    collectionsConfigurationService = collectionManagementService
  )

  // Every subscription is tied to this service through autoDispose; the child services start last,
  // after this service's own pipelines exist.
  override fun onStart() {
    // Each time the process comes to the foreground, the service tries a refresh if its data is
    // stale.
    processLifecycleObservable
      .filter { it == Lifecycle.Event.ON_START }
      .subscribe {
        refreshIfStale()
      }
      .autoDispose(service = this)
    requestSetActiveClassroomRelay
      .observeOn(backgroundScheduler)
      .subscribe { requestedClassroom ->
        synchronized(this) {
          val currentClassroom =
            activeClassroomValue.value

          // Asking for the current classroom again changes nothing, so the member selection is
          // kept.
          if (currentClassroom == requestedClassroom) {
            return@subscribe
          }

          // Accepts the all-rooms choice or a classroom id present locally; any other id is
          // ignored and nothing is reported.
          if (requestedClassroom.isAllDefault ||
            database
              .classroomQueries
              .row(id = requestedClassroom.id)
              .executeAsOneOrNull() != null
          ) {
            activeClassroomValue.value = requestedClassroom

            // Switching classroom resets the member to all-default; the check skips writing when
            // it is already all-default.
            if (activeMemberValue.value?.isAllDefault != true) {
             activeMemberValue.value = ChildDescriptor.allDefault
            }
          }
        }
      }
      .autoDispose(service = this)
    requestSetActiveMemberRelay
      .observeOn(backgroundScheduler)
      .subscribe { requestedChild ->
        synchronized(this) {
          val currentChild =
            activeMemberValue.value

          // A repeated request for the same child is dropped before the database lookup.
          if (currentChild == requestedChild) {
            return@subscribe
          }

          // Only the all-default child or a child row present locally is accepted; other ids leave
          // the selection unchanged.
          if (requestedChild.isAllDefault ||
            database
              .childQueries
              .row(requestedChild.id)
              .executeAsOneOrNull() != null
          ) {
            activeMemberValue.value = requestedChild
          }
        }
      }
      .autoDispose(service = this)
    // switchMap drops an in-flight request chain if another refresh request gets through the
    // filter.
    requestRefreshRelay
      .filterNoActivity(activityIndicator)
      .doOnNext {
        errorRelay.accept(Optional.empty())
      }
      .switchMap {
        // zip waits for both responses and builds the link rows before taking the lock, so the
        // lock covers only database writes.
        Observable
          .zip(
            api
              .centres
              .classrooms(centreDescriptor.id)
              .subscribeOn(backgroundScheduler)
              .observeOn(backgroundScheduler),
            api
              .centres
              .children(centreDescriptor.id)
              .subscribeOn(backgroundScheduler)
              .observeOn(backgroundScheduler),
            BiFunction<ClassroomsResponse, ChildrenResponse, Unit> { response, members ->
              val centreChildren = members.children.map { child ->
                CentreChild(
                  centre_id = centreDescriptor.id,
                  child_id = child.id,
                  regular_days = child.regularDays ?: emptyList()
                )
              }
              // A set of centre child ids, used for membership checks on the classroom lists.
              val centreChildIds = members.children.map { it.id }.toSet()
              // A classroom link to a child missing from the children response is logged and
              // dropped, e.g. classroom ids [1, 5] with centre children {1, 2} keep only the link
              // to child 1.
              val classroomChildren = response.classrooms.flatMap { classroom ->
                classroom.childIds.mapNotNull { childId ->
                  if (centreChildIds.contains(childId)) {
                    ClassroomChild(
                      classroom_id = classroom.id,
                      child_id = childId
                    )
                  } else {
                    Timber.e("Encountered child in a classroom that isn't attached to the centre. (centre_id: ${centreDescriptor.id}), child_id: $childId")
                    null
                  }
                }
              }
              // All writes share one transaction under the service lock, so set-active checks
              // never interleave with a half-replaced centre.
              synchronized(this) {
                database
                  .transaction {
                    // Both link tables for this centre are cleared first, so links removed on the
                    // server disappear.
                    database
                      .centreChildQueries
                      .deleteWithCentre(
                        centre_id = centreDescriptor.id
                      )
                    database
                      .classroomChildQueries
                      .deleteFromCentre(centreDescriptor.id)
                    members
                      .children
                      .forEach { child ->
                        database
                          .childQueries
                          .insert(child.childRow)
                      }
                    centreChildren.forEach { centreChild ->
                      database
                        .centreChildQueries
                        .insert(centreChild)
                    }
                    database
                      .classroomQueries
                      .prepareForInsertOnCentre(
                        centre_id = centreDescriptor.id
                      )
                    // forEachIndexed passes each classroom's position as its insertion_index, so
                    // the stored order follows the response.
                    response
                      .classrooms
                      .forEachIndexed { index, classroom ->
                        database
                          .classroomQueries
                          .insert(
                            classroom.classroomRow(
                              insertionIndex = index,
                              centreDescriptor = centreDescriptor
                            )
                          )
                      }
                    classroomChildren.forEach { classroomChild ->
                      database
                        .classroomChildQueries
                        .insert(classroomChild)
                    }

                    // The trim queries run last, after every new row and link has been inserted.
                    database
                      .childQueries
                      .trim()
                    database
                      .classroomQueries
                      .trim(
                        centre_id = centreDescriptor.id
                      )
                  }
              }
            }
          )
          .doOnNext {
            // Runs after the transaction for each successful response and points the selections
            // back at rows that still exist.
            synchronized(this) {
              val allRoomsClassroom = ClassroomDescriptor.allDefault(centreDescriptor)
              val currentClassroom = activeClassroomValue.value
              when {
                // No saved classroom yet: defaults to all rooms.
                currentClassroom == null -> {
                  activeClassroomValue.value = allRoomsClassroom
                }
                currentClassroom == allRoomsClassroom -> {
                  // All rooms classroom is always present
                }
                // A saved classroom still present after the refresh is kept.
                database
                  .classroomQueries
                  .row(currentClassroom.id)
                  .executeAsOneOrNull() != null
                -> {
                  // activeClassroomValue is valid.
                }
                else -> {
                  // A classroom removed on the server falls back to all rooms.
                  activeClassroomValue.value = allRoomsClassroom
                }
              }
              val activeClassroom = activeClassroomValue.value
              when {
                activeClassroom == null -> {
                  Timber.e("Failed to extract room")
                }
                else -> {
                  val activeMember = activeMemberValue.value
                  when {
                    activeMember == null -> {
                      activeMemberValue.value = ChildDescriptor.allDefault
                    }
                    activeMember.isAllDefault -> {
                      // activeMember is valid.
                    }
                    // With all rooms selected, any child still attached to the centre stays
                    // selected; e.g. child 7 moved between rooms keeps its selection here.
                    activeClassroom.isAllDefault -> {
                      if (database
                          .centreChildQueries
                          .childInCentre(
                            centre_id = centreDescriptor.id,
                            child_id = activeMember.id
                          )
                          .executeAsOne() == 0L
                      ) {
                        activeMemberValue.value = ChildDescriptor.allDefault
                      }
                    }
                    else -> {
                      // With one room selected, the child must still be linked to that room,
                      // otherwise the member resets to all-default.
                      if (database
                          .classroomChildQueries
                          .childInRoom(
                            classroom_id = activeClassroom.id,
                            child_id = activeMember.id
                          )
                          .executeAsOne() == 0L
                      ) {
                        activeMemberValue.value = ChildDescriptor.allDefault
                      }
                    }
                  }
                }
              }
            }
          }
          .retryOnNetworkError()
          .trackActivity(activityIndicator = activityIndicator)
          .catchDataErrorInto {
            // Caught errors become the current error value for errorObservable.
            errorRelay.accept(it.toOptional())
          }
      }
      .subscribe {
        // Records the time of each successful refresh.
        timeOfLastRefresh = Date()
      }
      .autoDispose(service = this)

    routinesConfigurationManagementService.start()
    collectionManagementService.start()
    collectionStateService.start()
  }

  // After stop, timeOfLastRefresh reads as never refreshed and no error is held.
  override fun onStop() {
    timeOfLastRefresh = Date(0)
    errorRelay.accept(Optional.empty())
    routinesConfigurationManagementService.stop()
    collectionManagementService.stop()
    collectionStateService.stop()
  }

  // Only queues the request; the selection stream changes later on the background scheduler, after
  // validation.
  override fun setActive(
    classroom: ClassroomDescriptor
  ) {
    requestSetActiveClassroomRelay.accept(classroom)
  }

  // Only queues the request; unknown child ids are dropped later without notice.
  override fun setActive(
    member: ChildDescriptor
  ) {
    requestSetActiveMemberRelay.accept(member)
  }

  // Takes the same path as the foreground trigger, through the activity filter in front of the
  // refresh relay.
  override fun refresh() {
    requestRefreshRelay.accept(Unit)
  }
}
