/*
 * Keeps a paged activity feed for one stream name, and the UI reads it only from the local
 * database. API pages are written into the notification table, and a query on that table feeds
 * activityRelay. The item list, count, diffs and single previews are all derived from
 * activityRelay. First-page and next-page loads run from separate request relays, each with its
 * own activity indicator and error relay, and a next-page load is held back while the first page
 * is loading. onStart wires these pipelines and fires an initial load; onStop clears only
 * in-memory state and leaves stored rows alone.
 */
package com.renlabex.common.android.data.service.feature.activity

import androidx.lifecycle.Lifecycle
import app.cash.sqldelight.rx3.mapToList
import app.cash.sqldelight.rx3.toObservable
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.feature.activity.entity.ActivityDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.ActivityIndicator
import com.renlabex.common.android.utility.extension.rx.filterNoActivity
import com.renlabex.common.android.utility.extension.rx.trackActivity
import com.renlabex.common.android.utility.extension.rx.catchDataErrorOptionalInto
import com.renlabex.common.android.utility.extension.rx.compactMap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.scanDiff
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Date
import org.joda.time.DateTime

internal class ActivityStreamServiceImpl(
  sessionService: SessionService,
  private val backgroundScheduler: Scheduler,
  private val processLifecycleObservable: Observable<Lifecycle.Event>,
  private val streamName: String
) : FeatureScopedService(), ActivityStreamService {

  /**
   * Starts at the epoch so the staleness check passes before any load; refresh stamps the current
   * time and onStop resets it to the epoch.
   */
  private var lastSyncedAt = Date(0)
  private val firstPageActivityIndicator = ActivityIndicator()
  private val nextPageActivityIndicator = ActivityIndicator()

  /**
   * Holds the token for the page after the last one loaded; empty means there is no further page,
   * which is what hasNextPageObservable reports.
   */
  private val nextPageTokenRelay = BehaviorRelay.createDefault<Optional<String>>(Optional.empty())
  private val firstPageErrorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())
  private val nextPageErrorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())
  /**
   * Snapshot of previews built from database rows, never straight from API responses.
   */
  private val activityRelay = BehaviorRelay.createDefault(ServiceValues.empty<ActivityDescriptor, ActivityPreview>())
  /**
   * Requests sent before onStart subscribes to these publish relays are not replayed, so they are
   * lost.
   */
  private val requestFirstPageRelay = PublishRelay.create<Unit>()
  private val requestNextPageRelay = PublishRelay.create<Unit>()

  private val sessionObservable = sessionService.activeSessionObservable

  /**
   * Only changed values reach observers, so clearing an error that is already empty emits nothing.
   */
  override val errorObservable = firstPageErrorRelay.distinctUntilChanged()
  override val nextPageErrorObservable = nextPageErrorRelay.distinctUntilChanged()
  override val workingObservable = firstPageActivityIndicator.asObservable()
  override val nextPageWorkingObservable = nextPageActivityIndicator.asObservable()
  override val hasNextPageObservable = nextPageTokenRelay.map { it.isPresent }.distinctUntilChanged()
  override val itemCountObservable: Observable<Int> = activityRelay.map { it.count() }.distinctUntilChanged()

  override val activityObservable = activityRelay.map { it.descriptors() }.scanDiff()

  override fun onStart() {
    // take(1) binds both streams to the first non-null session, so a later session change does not
    // rewire pipelines already built in this start.
    val databaseObservable = sessionObservable.filterNull()
      .map { it.database }
      .take(1)
    val apiObservable = sessionObservable.filterNull()
      .map { it.api }
      .take(1)
    // The query re-emits whenever the notification table changes, so the inserts below reach
    // activityRelay by this path. A query error completes the stream instead of failing it, which
    // leaves the last snapshot in place.
    databaseObservable.switchMap { database ->
      database.notificationQueries.index()
        .toObservable(backgroundScheduler)
        .mapToList()
        .onErrorComplete()
    }
      .map { list -> list.map { ConcreteActivityPreview(it) } }
      .map { ServiceValues(it) { it.activityDescriptor } }
      .subscribe(activityRelay)
      .autoDispose(this)

    // Request the first page
    requestFirstPageRelay
      .filterNoActivity(firstPageActivityIndicator)
      .doOnNext {
        // Both errors are cleared because a new first page replaces every row a next-page load had
        // added.
        firstPageErrorRelay.accept(Optional.empty())
        nextPageErrorRelay.accept(Optional.empty())
      }
      .switchMap {
        // If a newer request passes the gate, switchMap abandons the older load in flight.
        apiObservable
          .switchMap { api ->
            api.notifications.notifications(
              count = PageSize,
              pageToken = null,
              streamName = streamName
            )
              .subscribeOn(backgroundScheduler)
              .observeOn(backgroundScheduler)
          }
          .doOnNext { nextPageTokenRelay.accept(it.nextPageToken().toOptional()) }
          .flatMap { response -> databaseObservable.map { database -> database to response } }
          .map { (db, response) ->
            db.transaction {
              // Clearing and inserting happen in one transaction, with insertion indices 0 through
              // n−1 (0..14 for a full page of 15), so observers see the swap as a single change.
              db.notificationQueries.deleteAll()
              response.notifications().forEachIndexed { index, entity ->
                db.notificationQueries.insertNotification(entity.toDatabaseValue(index.toLong()))
              }
            }
          }
          .trackActivity(firstPageActivityIndicator)
          .catchDataErrorOptionalInto(firstPageErrorRelay)
      }
      .subscribe()
      .autoDispose(this)

    // handle next page requests
    requestNextPageRelay
      .filterNoActivity(nextPageActivityIndicator, firstPageActivityIndicator)
      .doOnNext { nextPageErrorRelay.accept(Optional.empty()) }
      .filter { nextPageTokenRelay.value!!.isPresent }
      .switchMap {
        // filterNoActivity is given both indicators, so a next-page load also waits on the first
        // page. The token is read once more from the relay when the call is built.
        apiObservable
          .flatMap { api ->
            nextPageTokenRelay.take(1).filterNull().flatMap { pageToken ->
              api.notifications.notifications(
                count = PageSize,
                pageToken = pageToken,
                streamName = streamName
              )
                .subscribeOn(backgroundScheduler)
                .observeOn(backgroundScheduler)
            }
          }
          .doOnNext { nextPageTokenRelay.accept(it.nextPageToken().toOptional()) }
          .flatMap { response -> databaseObservable.map { database -> database to response } }
          .map { (db, response) ->
            db.transaction {
              // New rows continue after the highest stored insertion index, or start from 0 when
              // the table is empty. For example, with rows 0..14 stored, a page of 15 gets indices
              // 15..29.
              val startingIndex = db.notificationQueries
                .maxInsertionIndex { it?.toLong() ?: -1L }
                .executeAsOneOrNull() ?: -1L
              response.notifications().forEachIndexed { index, entity ->
                db.notificationQueries.insertNotification(entity.toDatabaseValue(startingIndex + index + 1))
              }
            }
          }
          .trackActivity(nextPageActivityIndicator)
          .catchDataErrorOptionalInto(nextPageErrorRelay)
      }
      .subscribe()
      .autoDispose(this)

    // Initial load on every start, whatever lastSyncedAt holds.
    refresh()

    // On returning to the foreground, the feed reloads only when the last refresh is at least
    // MinutesUntilStale minutes old.
    processLifecycleObservable
      .filter { it == Lifecycle.Event.ON_START }
      .filter { shouldSyncNotifications }
      .subscribe { refresh() }
      .autoDispose(this)
  }

  /**
   * After this, a later start begins with no token, no errors and an empty list until the database
   * query emits again.
   */
  override fun onStop() {
    lastSyncedAt = Date(0)
    nextPageTokenRelay.accept(Optional.empty())
    firstPageErrorRelay.accept(Optional.empty())
    nextPageErrorRelay.accept(Optional.empty())
    activityRelay.accept(ServiceValues.empty())
  }

  private val shouldSyncNotifications: Boolean
    get() {
      // The feed is stale when lastSyncedAt is at or before now minus 5 minutes: a refresh 6
      // minutes ago qualifies, one 4 minutes ago does not.
      val minutesAgo = DateTime.now().minusMinutes(MinutesUntilStale).toDate().time
      val lastSyncedTime = lastSyncedAt.time
      return lastSyncedTime <= minutesAgo
    }

  /**
   * Looks the descriptor up in each snapshot's map, so snapshots that lack it produce no preview.
   */
  override fun activityPreviewObservable(descriptor: ActivityDescriptor): Observable<ActivityPreview> =
    activityRelay.compactMap { values -> values.map[descriptor] }

  override fun refresh() {
    // The time is stamped before the request, so even a load that is gated or fails counts as a
    // sync for the staleness check.
    lastSyncedAt = Date()
    requestFirstPageRelay.accept(Unit)
  }

  override fun requestNextPage() = requestNextPageRelay.accept(Unit)

  companion object {
    // Items per API call for both first-page and next-page requests.
    private const val PageSize = 15
    private const val MinutesUntilStale = 5
  }
}
