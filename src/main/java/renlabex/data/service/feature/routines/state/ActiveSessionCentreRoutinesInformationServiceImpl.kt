/*
 * Exposes one centre's routines for one date through a facade that exists before any education
 * session is active. The per-session CentreRoutinesInformationService is held in a BehaviorRelay
 * of Optional, and every observable here switchMaps over that relay. Subscribers therefore move to
 * the inner service once it is built, and see fallback values until then: empty data, working as
 * true, and the epoch as refresh time. A keep-alive count is kept locally and passed to the inner
 * service only when it crosses between zero and positive. onStop releases and stops the inner
 * service and clears the count.
 */
package renlabex.data.service.feature.routines.state

import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable
import java.util.Date
import java.util.Optional
import renlabex.data.service.DataError
import renlabex.data.service.ReferenceCountedSessionScopedService
import renlabex.data.service.autoDispose
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor
import renlabex.data.service.feature.routines.entity.RoutinePreview
import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptor
import renlabex.data.service.user.ChildDescriptor
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

internal class ActiveSessionCentreRoutinesInformationServiceImpl(
    context: ActiveSessionCentreRoutinesInformationServiceContext,
    sessionService: SessionService,
    private val centreRoutinesInformationServiceFactory: CentreRoutinesInformationService.Factory
) : ActiveSessionCentreRoutinesInformationService,
    ReferenceCountedSessionScopedService(sessionService) {

    override val centreDescriptor: CentreDescriptor = context.centreDescriptor
    override val date: Date = context.date

    override val errorObservable: Observable<Optional<DataError>>
        get() = informationServiceRelay.switchMap {
            it.unwrap()?.errorObservable ?: Observable.just(Optional.empty())
        }

    override val workingObservable: Observable<Boolean>
        get() = informationServiceRelay.switchMap {
            // With no inner service yet, working reports true, so callers see a loading state
            // rather than an idle one.
            it.unwrap()?.workingObservable ?: Observable.just(true)
        }

    override val timeOfLastRefresh: Date
        get() = informationServiceRelay.value!!.unwrap()?.timeOfLastRefresh ?: Date(0)

    override val timeOfLastRefreshObservable: Observable<Optional<Date>>
        get() = informationServiceRelay.switchMap {
            it.unwrap()?.timeOfLastRefreshObservable ?: Observable.just(Optional.empty())
        }

    /**
     * The count lives in a relay so that onStart can observe its changes and forward only
     * transitions across zero.
     */
    private val keepAliveCountRelay = BehaviorRelay.createDefault<Int>(0)
    private val informationServiceRelay = BehaviorRelay
        .createDefault<Optional<CentreRoutinesInformationService>>(Optional.empty())

    /**
     * Every write goes through the relay and emits, so setting this property can trigger the
     * forwarding subscription in onStart.
     */
    private var keepAliveCount: Int
        get() = keepAliveCountRelay.value!!
        set(value) = keepAliveCountRelay.accept(value)

    init {
        // Kotlin runs property initialisers and init blocks in declaration order, so both relays
        // above already exist when this runs.
        startSessionScoped()
    }

    override fun onStart() {
        // Only the first active session is used; while there is none, no inner service is built.
        sessionService.activeEducationSessionObservable
            .filterNull()
            .take(1)
            .map {
                centreRoutinesInformationServiceFactory.get(
                    sessionId = it.id,
                    api = it.api,
                    database = it.database,
                    routinesEventSaveService = it.routinesSaveService,
                    centreDescriptor = centreDescriptor,
                    date = date
                )
            }
            .subscribe {
                // Shares the lock with the keep-alive subscription and the counter methods, so a
                // service swap and a forwarded increment or decrement cannot interleave.
                synchronized(this) {
                    // Disconnect currently connected service
                    informationServiceRelay.value!!.unwrap()?.apply {
                        // Balances the keep-alive increment made while the count was positive
                        if (keepAliveCount > 0) decrementKeepConnectionAliveCounter()
                        stop()
                    }

                    // If stopping happened before the factory emitted, the new service is neither
                    // started nor stored, so onStop has nothing left to release.
                    if (isStopped) return@subscribe

                    // Connect to new
                    it.start()

                    // Copies current demand onto the new service as a single increment. For
                    // example, a count of 3 gives one increment, matching the one decrement sent
                    // when the count later returns to 0.
                    if (keepAliveCount > 0) it.incrementKeepConnectionAliveCounter()
                    informationServiceRelay.accept(it.toOptional())
                }
            }
            .autoDispose(this)

        // Mapping to a Boolean collapses counts, so 0→1→2→1→0 emits true once and false once. Each
        // crossing then forwards exactly one increment or decrement.
        keepAliveCountRelay
            .map { it > 0 }
            .distinctUntilChanged()
            // Skip the current value; only react to later changes
            .skip(1)
            .subscribe {
                synchronized(this) {
                    // Do not continue if the service was stopped
                    if (isStopped) return@subscribe

                    if (it) {
                        informationServiceRelay.value!!.unwrap()?.incrementKeepConnectionAliveCounter()
                    } else {
                        informationServiceRelay.value!!.unwrap()?.decrementKeepConnectionAliveCounter()
                    }
                }
            }
            .autoDispose(this)
    }

    override fun onStop() {
        informationServiceRelay.value!!.unwrap()?.apply {
            // This decrement balances the single increment the inner service received while the
            // count was positive.
            if (keepAliveCount > 0) decrementKeepConnectionAliveCounter()
            stop()
        }
        informationServiceRelay.accept(Optional.empty())
        // The relay is already empty here, so the zero emitted by this reset reaches no inner
        // service.
        keepAliveCount = 0
    }

    override fun routinePreviewsObservable(
        descriptor: ChildDescriptor,
        type: RoutineTypeDescriptor?
    ): Observable<List<RoutinePreview>> = informationServiceRelay.switchMap {
        it.unwrap()?.routinePreviewsObservable(descriptor, type) ?: Observable.just(emptyList())
    }

    override fun firstRoutinePreviewObservable(
        descriptor: ChildDescriptor,
        type: RoutineTypeDescriptor?
    ): Observable<Optional<RoutinePreview>> = informationServiceRelay.switchMap {
        it.unwrap()?.firstRoutinePreviewObservable(descriptor, type) ?: Observable.just(Optional.empty())
    }

    override fun routinePreviewObservable(descriptor: RenvaViaDescriptor): Observable<RoutinePreview> =
        informationServiceRelay.switchMap {
            // Empty completes at once inside switchMap, and the outer stream keeps waiting for the
            // next relay value.
            it.unwrap()?.routinePreviewObservable(descriptor) ?: Observable.empty()
        }

    override fun refresh() {
        // This does nothing until an inner service has been stored.
        informationServiceRelay.value!!.unwrap()?.refresh()
    }

    override fun refreshIfStale() {
        informationServiceRelay.value!!.unwrap()?.refreshIfStale()
    }

    override fun incrementKeepConnectionAliveCounter() {
        // Only the count changes here; the relay subscription in onStart passes zero crossings on
        // to the inner service.
        synchronized(this) { keepAliveCount += 1 }
    }

    override fun decrementKeepConnectionAliveCounter() {
        synchronized(this) { keepAliveCount -= 1 }
    }
}
