/*
 * Base view model that ties feature-scoped services, stateful child view models and disposables to
 * its own lifetime, then stops, clears and disposes them in onCleared. Route, date and time
 * requests enter through PublishRelays and reach the UI as main-thread LiveData. Routes are also
 * throttled and delivered as single live events. Once onCleared sets isCleared, registering a
 * service, a child or a disposable throws.
 */
package renlabex.ui.base.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.jakewharton.rxrelay3.PublishRelay
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import renlabex.data.service.FeatureScopedServiceType
import renlabex.ui.SingleLiveEvent
import renlabex.ui.StatefulChildViewModel
import renlabex.ui.toSingleLiveEvent
import renlabex.utility.diff.Diffable
import renlabex.utility.diff.DiffedResult
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData
import renlabex.utility.extension.toOptional
import timber.log.Timber
import com.jakewharton.rx3.replayingShare
import renlabex.utility.assertMainThread

abstract class FeatureViewModel<Route : Any>(
    @ApplicationContext application: Application,
    services: Collection<FeatureScopedServiceType> = emptyList()
) :
    AndroidViewModel(application),
    ContextProvidingViewModel,
    RoutingViewModel<Route> {

    /**
     * Set only in onCleared and checked when services, children or disposables are added.
     */
    internal var isCleared = false
    private val services = mutableListOf<FeatureScopedServiceType>()
    private val statefulChildren: MutableCollection<StatefulChildViewModel> = mutableListOf()
    internal val disposables: MutableCollection<Disposable> = mutableListOf()

    private val routeRequestedRelay = PublishRelay.create<Route>()
    /**
     * throttleFirst keeps only the first route in each 500 ms main-thread window and passes each
     * later one to the logging lambda, so two taps 200 ms apart navigate once.
     */
    override val routeRequested: LiveData<Route> = routeRequestedRelay
        .throttleFirst(
            500L,
            TimeUnit.MILLISECONDS,
            AndroidSchedulers.mainThread()
        ) {
            Timber.e("Dropping route ${it!!::class.java.superclass?.simpleName?.let { name -> "$name\$" }.orEmpty()}${it::class.java.simpleName} presented from ${this::class.java.simpleName} as called before window deadline")
        }
        .observeOnMain()
        .toLiveData()
        .toSingleLiveEvent()

    /**
     * This cast only holds because routeRequested is built by toSingleLiveEvent.
     */
    protected val routeRequestedHasActiveObservable: Observable<Boolean> =
        (routeRequested as SingleLiveEvent<Route>).isActiveObservable

    private val dateRequestedRelay = PublishRelay.create<DateDialogRequest<Any>>()
    /**
     * Unlike routes, date and time requests are not throttled.
     */
    override val dateRequested = dateRequestedRelay
        .observeOnMain()
        .toLiveData()

    private val timeRequestedRelay = PublishRelay.create<TimeDialogRequest>()
    override val timeRequested = timeRequestedRelay
        .observeOnMain()
        .toLiveData()

    /**
     * Runs after the properties above are initialized, because registerService adds to the
     * services list field and starts each service.
     */
    init {
        services.forEach {
            registerService(it)
        }
    }

    override val context: Application get() = getApplication()

    /**
     * Synchronized on this so that adds and removes on the plain list do not race. With the
     * default start, a service runs as soon as it is tracked.
     */
    protected fun registerService(service: FeatureScopedServiceType, start: Boolean = true) =
        synchronized(this) {
            require(!isCleared) { "Attempted to register service to cleared view model" }
            services.add(service)
            if (start) service.start()
        }

    protected fun clearService(service: FeatureScopedServiceType, stop: Boolean = true) =
        synchronized(this) {
            services.remove(service)
            if (stop) service.stop()
        }

    fun registerStatefulChild(childViewModel: StatefulChildViewModel) {
        synchronized(statefulChildren) {
            require(!isCleared) { "Attempted to register child view model to cleared view model" }
            statefulChildren.add(childViewModel)
            // When the child clears itself, it drops out of the list, so the parent does not clear
            // it a second time.
            childViewModel.onClearedObserver = { statefulChildren.remove(childViewModel) }
        }
    }

    fun clearStatefulChild(childViewModel: StatefulChildViewModel) {
        synchronized(statefulChildren) {
            statefulChildren.remove(childViewModel)
            // The observer is unset before onCleared so that the child's own clear does not remove
            // it from the list again.
            childViewModel.onClearedObserver = null
            childViewModel.onCleared()
        }
    }

    /**
     * For each request, switchMap resolves and registers a service. The next request, or disposal,
     * cancels the inner Observable, which clears and stops the previous service, so at most one
     * resolved service is live per subscription.
     */
    protected fun <R : Any, T : FeatureScopedServiceType> Observable<R>.resolveServiceWithLimitedLifetime(
        resolver: (R) -> T
    ): Observable<T> = switchMap { request ->
        Observable.create<T> { emitter ->
            val serviceType = resolver(request)
            registerService(serviceType)
            emitter.setCancellable {
                clearService(serviceType)
            }

            emitter.onNext(serviceType)
        }
    }

    override fun onCleared() {
        super.onCleared()

        isCleared = true

        services.forEach {
            it.stop()
        }

        synchronized(statefulChildren) {
            // Unsetting each observer first keeps the removal lambda from changing the list while
            // forEach walks it.
            statefulChildren.forEach {
                it.onClearedObserver = null
                it.onCleared()
            }
            statefulChildren.clear()
        }

        disposables.forEach { it.dispose() }
    }

    override fun route(route: Route) = routeRequestedRelay.accept(route)

    override fun <T> requestDate(request: DateDialogRequest<T>) {
        // The unchecked cast lets one relay carry any selection type. The observer must call
        // onPositiveClick with the type the builder produces.
        @Suppress("UNCHECKED_CAST")
        dateRequestedRelay.accept(request as DateDialogRequest<Any>)
    }

    override fun requestTime(request: TimeDialogRequest) = timeRequestedRelay.accept(request)

    /**
     * Emits Top when the diffId of the list's first item changes, such as an item inserted above.
     * filterNull drops empty lists, skip(1) ignores the initial first id, and throttleLatest
     * passes at most one emission per 2 seconds without trailing emits.
     */
    fun <T : Diffable> Observable<DiffedResult<T>>.significantContentChangeObservable(): Observable<ScrollToChange> {
        val oldestIdObservable = applyDiffToList { it.diffId }
            .map { list -> list.firstOrNull().toOptional() }
            .filterNull()
            .distinctUntilChanged().skip(1)
            .map<ScrollToChange> { ScrollToChange.Top }
            .throttleLatest(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread(), false)

        // Kept subscribed until the view model clears, so late subscribers receive the latest
        // value.
        return oldestIdObservable.replayingShareForever(this@FeatureViewModel)
    }
}

fun Disposable.autoDispose(viewModel: FeatureViewModel<*>) {
  // The main-thread assertion keeps additions to the unsynchronized disposables list on one
  // thread. Each added disposable is disposed in onCleared.
  assertMainThread()
  require(!viewModel.isCleared) { "Attempting to add disposable to a stopped FeatureViewModel" }
  viewModel.disposables.add(this)
}

// Registers this stateful child with the parent so it is cleared along with it.
infix fun StatefulChildViewModel.clearedBy(parent: FeatureViewModel<*>) {
  parent.registerStatefulChild(this)
}

fun <T : Any> Observable<T>.replayingShareForever(clearedBy: FeatureViewModel<*>): Observable<T> {
  // The immediate subscription keeps the upstream connected and its latest value cached for the
  // view model's lifetime, whether or not anything else subscribes.
  return replayingShare().also { it.subscribe().autoDispose(clearedBy) }
}
