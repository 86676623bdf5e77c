/*
 * Base view model that ties feature-scoped services, child view models and Rx subscriptions to its
 * own lifetime, stopping, clearing and disposing them in onCleared, after which isCleared makes
 * new registrations fail. Route, date and time requests are pushed into relays and exposed to the
 * view as main-thread LiveData.
 */
package com.renlabex.common.android.ui.base.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.common.android.ui.SingleLiveEvent
import com.renlabex.common.android.ui.StatefulChildViewModel
import com.renlabex.common.android.ui.toSingleLiveEvent
import com.renlabex.common.android.utility.diff.Diffable
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.common.android.utility.extension.toOptional
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber
import java.util.concurrent.TimeUnit

abstract class FeatureViewModel<Route : Any>
constructor(
  @ApplicationContext application: Application,
  services: Collection<FeatureScopedServiceType> = emptyList()
) : AndroidViewModel(application), ContextProvidingViewModel, RoutingViewModel<Route> {

  internal var isCleared = false
  private val services: MutableList<FeatureScopedServiceType> = mutableListOf()
  private val statefulChildren: MutableCollection<StatefulChildViewModel> = mutableListOf()
  internal val disposables: MutableCollection<Disposable> = mutableListOf()

  override val context: Application
    get() = getApplication()

  /**
   * Throws IllegalArgumentException once cleared; by default the service starts as it is added.
   */
  protected fun registerService(service: FeatureScopedServiceType, start: Boolean = true) {
    synchronized(this) {
      require(!isCleared) { "Attempted to register service to cleared view model" }
      services += service
      if (start) {
        service.start()
      }
    }
  }

  protected fun clearService(service: FeatureScopedServiceType, stop: Boolean = true) {
    synchronized(this) {
      services -= service
      if (stop) {
        service.stop()
      }
    }
  }

  fun registerStatefulChild(childViewModel: StatefulChildViewModel) {
    synchronized(statefulChildren) {
      require(!isCleared) { "Attempted to register child view model to cleared view model" }
      statefulChildren += childViewModel
      // A child that clears itself also removes itself from the list, so this view model will not
      // clear it again.
      childViewModel.setOnClearedObserver {
        statefulChildren -= childViewModel
      }
    }
  }

  fun clearStatefulChild(childViewModel: StatefulChildViewModel) {
    synchronized(statefulChildren) {
      statefulChildren -= childViewModel
      // Unset first so the child's onCleared does not trigger that removal.
      childViewModel.setOnClearedObserver(null)
      childViewModel.onCleared()
    }
  }

  protected fun <R, T : FeatureScopedServiceType> Observable<R>.resolveServiceWithLimitedLifetime(
    resolver: (R) -> T
  ): Observable<T> {
    // switchMap disposes the previous inner observable on each new input, which fires its
    // cancellable, so inputs a then b start service A, then stop A before starting B.
    return switchMap { input ->
      Observable.create<T> { emitter ->
        val type = resolver(input)
        registerService(type, start = true)
        emitter.setCancellable {
          clearService(type, stop = true)
        }
        // Never completes, so the service lives until the next input or until downstream disposes.
        emitter.onNext(type)
      }
    }
  }

  override fun onCleared() {
    super.onCleared()
    isCleared = true
    services.forEach { it.stop() }
    // Nulling the observer first keeps it from removing entries during forEach, which would throw
    // ConcurrentModificationException.
    synchronized(statefulChildren) {
      statefulChildren.forEach { child ->
        child.setOnClearedObserver(null)
        child.onCleared()
      }
      statefulChildren.clear()
    }
    disposables.forEach { it.dispose() }
  }

  private val routeRequestedRelay = PublishRelay.create<Route>()
  /**
   * Lets one route through per 500 ms window on the main thread and logs the ones dropped.
   */
  override val routeRequested: LiveData<Route> = routeRequestedRelay
    .throttleFirst(
      500L,
      TimeUnit.MILLISECONDS,
      AndroidSchedulers.mainThread(),
      Consumer<Route> { triggered ->
        val route = (triggered.javaClass.superclass?.simpleName?.let { "$it\$" } ?: "") + triggered.javaClass.simpleName
        Timber.e("Dropping route $route presented from ${javaClass.simpleName} as called before window deadline")
      }
    )
    .observeOnMain().toLiveData().toSingleLiveEvent()
  /**
   * Must follow routeRequested, which it reads at initialisation; the cast expects
   * toSingleLiveEvent to return a SingleLiveEvent.
   */
  protected val routeRequestedHasActiveObservable = (routeRequested as SingleLiveEvent<Route>).isActiveObservable

  private val dateRequestedRelay = PublishRelay.create<DateDialogRequest<Any>>()
  override val dateRequested: LiveData<DateDialogRequest<Any>> =
    dateRequestedRelay.observeOnMain().toLiveData()

  private val timeRequestedRelay = PublishRelay.create<TimeDialogRequest>()
  override val timeRequested: LiveData<TimeDialogRequest> =
    timeRequestedRelay.observeOnMain().toLiveData()

  init {
    // Here services is the constructor parameter, so each passed service is registered and
    // started.
    services.forEach { registerService(it) }
  }

  override fun route(route: Route) = routeRequestedRelay.accept(route)

  override fun <T : Any> requestDate(request: DateDialogRequest<T>) {
    // The unchecked cast lets requests of any T share one relay.
    val downcast = request as DateDialogRequest<Any>
    dateRequestedRelay.accept(downcast)
  }

  override fun requestTime(request: TimeDialogRequest) = timeRequestedRelay.accept(request)

  /**
   * Emits Top when the list's first item changes after the initial one: first items A, A, B give
   * nothing, nothing, Top. Empty lists are dropped, and emissions are limited to one per 2
   * seconds.
   */
  fun <T : Diffable> Observable<DiffedResult<T>>.significantContentChangeObservable(): Observable<ScrollToChange> =
    applyDiffToList { it.diffId }
      .map { it.firstOrNull().toOptional() }
      .filterNull()
      .distinctUntilChanged()
      .skip(1) // First value, skip but remember for future comparison
      .map<ScrollToChange> { ScrollToChange.Top } // Data changed, scroll to top
      .throttleLatest(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread(), false)
      .replayingShareForever(this@FeatureViewModel)
}
