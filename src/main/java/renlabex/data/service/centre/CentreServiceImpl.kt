/*
 * Keeps the local centre table in step with the API, tracks which centre is active, and feeds each
 * centre's time zone to CentreTimeZoneProviderProxy and to the JVM default zone. The constructor
 * calls start, which wires every subscription into one CompositeDisposable, and then fetches if
 * the data is stale. setActive and refresh only push into relays, and the work they trigger runs
 * on the background scheduler, locked on this service. The persisted active centre drives a last
 * chain that sets the default zone on the main thread. stop drops all subscriptions, and start
 * must run again to resume.
 */
package renlabex.data.service.centre

import androidx.lifecycle.Lifecycle

import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList
import app.cash.sqldelight.rx3.mapToOne

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable

import java.util.Date
import java.util.Optional
import java.util.TimeZone

import org.joda.time.DateTime

import renlabex.Database
import renlabex.data.api.util.Api
import renlabex.data.persistence.MutableObjectValue
import renlabex.data.persistence.sharedpreferences.SessionStore
import renlabex.data.persistence.sharedpreferences.SessionStoreKey
import renlabex.data.persistence.sharedpreferences.value
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.utility.date.CentreTimeZoneProviderProxy
import renlabex.utility.extension.rx.ActivityIndicator
import renlabex.utility.extension.rx.catchErrorAsDataError
import renlabex.utility.extension.rx.disposedBy
import renlabex.utility.extension.rx.filterNoActivity
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToOptional
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.retryOnNetworkError
import renlabex.utility.extension.rx.trackActivity
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

import timber.log.Timber

class CentreServiceImpl(
  private val database: Database,
  private val api: Api,
  sessionStore: SessionStore,
  private val backgroundScheduler: Scheduler,
  private val processLifecycleObservable: Observable<Lifecycle.Event>,
) : CentreService {

  /**
   * Minutes a successful fetch stays fresh before refreshIfStale fetches again.
   */
  private val centreContentTTL: Int = 3
  private var disposable: CompositeDisposable = CompositeDisposable()
  private val activeCentreValue: MutableObjectValue<CentreDescriptor> =
    sessionStore.value(SessionStoreKey.SelectedCentreId)

  private val activityIndicator = ActivityIndicator()
  /**
   * Starts at the epoch, so the first refreshIfStale always fetches.
   */
  private var timeOfLastRefresh = Date(0)

  private val setActiveCentreRelay: PublishRelay<CentreDescriptor> = PublishRelay.create()
  private val fetchCentresRelay: PublishRelay<Unit> = PublishRelay.create()

  override val activeCentreObservable: Observable<Optional<CentreDescriptor>> =
    activeCentreValue.valueObservable.map { Optional.ofNullable(it.orElse(null)) }

  /**
   * replayingShare shares one query subscription, and late subscribers get the latest count at
   * once.
   */
  override val centreCountObservable: Observable<Long> =
    database.centreQueries
      .count()
      .asObservable(backgroundScheduler)
      .mapToOne()
      .replayingShare()

  init {
    start()
    // ensure the data is not stale on init
    refreshIfStale()
  }

  override fun start() {
    // Each time the process comes back to the foreground, centres are fetched again if older than
    // the TTL.
    processLifecycleObservable
      .filter { it == Lifecycle.Event.ON_START }
      .subscribe { refreshIfStale() }
      .disposedBy(disposable)

    database.centreQueries
      .timeZones()
      .asObservable(backgroundScheduler)
      .mapToList()
      .subscribe {
        // Rows with no zone are skipped, so the proxy keeps whatever zone it already holds for
        // that centre.
        for ((centreId, timeZone) in it) {
          if (timeZone != null) {
            CentreTimeZoneProviderProxy.set(CentreDescriptor(centreId), timeZone)
          }
        }
      }
      .disposedBy(disposable)

    setActiveCentreRelay
      .observeOn(backgroundScheduler)
      .subscribe { centreDescriptor ->
        synchronized(this) {
          val currentCentre = activeCentreValue.value
          // Choosing the centre that is already active does nothing.
          if (centreDescriptor != currentCentre) {
            val newActiveCentre = database.centreQueries.row(centreDescriptor.id).executeAsOneOrNull()
            // An id with no row in the table is ignored, and the active centre stays as it was.
            if (newActiveCentre != null) {
              try {
                // A failure here is only logged, and the selection is still stored below.
                TimeZone.setDefault(newActiveCentre.tzdb_time_zone)
              } catch (e: Throwable) {
                Timber.e(e, "Failed to update to centre timeZone ${newActiveCentre.tzdb_time_zone?.id}")
              }
              activeCentreValue.value = centreDescriptor
            }
          }
        }
      }
      .disposedBy(disposable)

    fetchCentresRelay
      .filterNoActivity(activityIndicator)
      .switchMap {
        api.centres.index()
          .subscribeOn(backgroundScheduler)
          .observeOn(backgroundScheduler)
          .doOnNext {
            synchronized(this) {
              // prepareForIndex, the inserts and trim run in one transaction, so observers of the
              // table see one change. Each centre's position in the response becomes its insertion
              // index.
              database.transaction {
                database.centreQueries.prepareForIndex()
                it.centres.forEachIndexed { index, centre ->
                  centre.tzdbTimeZone?.let { timeZone -> CentreTimeZoneProviderProxy.set(centre.centreDescriptor, timeZone) }
                  database.centreQueries.insert(centre.generateCentreRow(index.toLong()))
                }
                database.centreQueries.trim()
              }
            }
          }
          .doOnNext {
            synchronized(this) {
              val retrieveActive = { m: Database -> m.centreQueries.first().executeAsOneOrNull() }
              // active centre does not exist in updated centrelist, reset active centre
              if (activeCentreValue.value == null ||
                database.centreQueries.row(activeCentreValue.value!!.id).executeAsOneOrNull() == null) {
                activeCentreValue.value = retrieveActive(database)?.centreDescriptor
              }
            }
          }
          .retryOnNetworkError()
          .trackActivity(activityIndicator)
          .map { Optional.of(it) }
          .catchErrorAsDataError()
          .onErrorReturn {
            Timber.e("Failed to load centres $it")
            Optional.empty()
          }
      }
      .filterNull()
      .subscribe { timeOfLastRefresh = Date() }
      .disposedBy(disposable)

    // Follows the active centre's row, so a refresh that changes its zone is applied too.
    // distinctUntilChanged skips repeats of the same zone.
    activeCentreObservable
      .switchMap { optionalCentreDescriptor ->
        if (optionalCentreDescriptor.isPresent) {
          database.centreQueries
            .row(optionalCentreDescriptor.get().id)
            .asObservable(backgroundScheduler)
            .mapToOptional()
            .map { optionalCentre -> optionalCentre.map<TimeZone> { it.tzdb_time_zone } }
        } else {
          Observable.just(Optional.empty())
        }
      }
      .distinctUntilChanged()
      .observeOnMain()
      .subscribe {
        try {
          TimeZone.setDefault(it.unwrap())
        } catch (e: Throwable) {
          Timber.e(e, "Failed to set to centre timeZone ${it.unwrap()?.id}")
        }
      }
      .disposedBy(disposable)
  }

  override fun stop() {
    // A disposed CompositeDisposable can't be reused, so a fresh one is ready for the next start.
    disposable.dispose()
    disposable = CompositeDisposable()
  }

  override fun setActive(centre: CentreDescriptor) {
    setActiveCentreRelay.accept(centre)
  }

  override fun refresh() = fetchCentresRelay.accept(Unit)

  override fun refreshIfStale() {
    val staleDate = DateTime
      .now()
      .minusMinutes(centreContentTTL)
      .toDate()
      .time
    // The check uses <=, so with a last refresh at 10:00 and a TTL of 3, a call at exactly 10:03
    // already fetches.
    if (this.timeOfLastRefresh.time <= staleDate) {
      refresh()
    }
  }
}
