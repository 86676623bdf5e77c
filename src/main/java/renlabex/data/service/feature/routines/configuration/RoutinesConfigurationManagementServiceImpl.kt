/*
 * Keeps one centre's routine configurations in the local database, refreshes them from the API on
 * request or when stale, and exposes them as observables. onStart wires three chains: foreground
 * events call refreshIfStale, refresh requests fetch the API response and rewrite the centre's
 * rows in one transaction, and the database query feeds routinesRelay. Every public stream and
 * lookup reads from routinesRelay, so data appears only after the query emits. refresh has an
 * effect only after onStart has subscribed to refreshRequestRelay, and onStop empties the relays
 * and clears the recorded refresh time.
 */
package renlabex.data.service.feature.routines.configuration

import androidx.lifecycle.Lifecycle

import app.cash.sqldelight.rx3.toObservable

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

import java.util.Date
import java.util.Optional

import renvaVia.data.RoutineConfiguration
import renvaVia.data.routineConfiguration.All

import renlabex.Database
import renlabex.data.api.util.Api
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.routines.entity.ConcreteRoutineTypeConfiguration
import renlabex.data.service.feature.routines.entity.ConcreteRoutineTypeEventConfiguration
import renlabex.data.service.feature.routines.entity.RoutineTypeConfiguration
import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptor
import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptorConvertible
import renlabex.data.service.feature.routines.entity.RoutineTypeEventConfiguration
import renlabex.data.service.feature.routines.entity.RoutineTypeInputConfiguration
import renlabex.data.service.feature.routines.entity.RoutineTypeInputSelectSelectOptionConfiguration
import renlabex.data.service.feature.routines.entity.RoutineTypePreview
import renlabex.utility.extension.rx.ActivityIndicator
import renlabex.utility.extension.rx.catchDataErrorOptionalInto
import renlabex.utility.extension.rx.filterNoActivity
import renlabex.utility.extension.rx.mapToListAdapted
import renlabex.utility.extension.rx.retryOnNetworkError
import renlabex.utility.extension.rx.trackActivity
import renlabex.utility.extension.toOptional

class RoutinesConfigurationManagementServiceImpl(
    override val centreDescriptor: CentreDescriptor,
    private val api: Api,
    private val database: Database,
    private val processLifecycleObservable: Observable<Lifecycle.Event>,
    private val backgroundScheduler: Scheduler
) :
    FeatureScopedService(), RoutinesConfigurationManagementService {
    override val contentTTL: Long = 1800L
    /**
     * Starts at the epoch, meaning no refresh has been recorded yet; set to the current time after
     * each fetch completes.
     */
    override var timeOfLastRefresh: Date = Date(0)
        private set

    private val activityIndicator = ActivityIndicator()

    /**
     * Empty means no error; it is cleared before each fetch and again in onStop.
     */
    private val errorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())

    /**
     * Holds the latest configurations read from the database; it is empty before the first query
     * emission and after onStop.
     */
    private val routinesRelay =
        BehaviorRelay.createDefault<ServiceValues<RoutineTypeDescriptor, RoutineTypeConfiguration>>(
            ServiceValues.empty()
        )

    /**
     * A PublishRelay keeps no value, so a refresh() made before onStart subscribes is dropped.
     */
    private val refreshRequestRelay = PublishRelay.create<Unit>()

    /**
     * Reports the fetches wrapped with trackActivity in onStart.
     */
    override val workingObservable = activityIndicator.asObservable()
    override val errorObservable = errorRelay as Observable<Optional<DataError>>
    /**
     * distinctUntilChanged skips equal lists, and replayingShare shares one upstream subscription
     * and replays the last list to new subscribers.
     */
    override val routineTypesObservable: Observable<List<RoutineTypeDescriptor>> = routinesRelay
        .map { it.descriptors() }
        .map {
            // leave out the incident type
            it.filter { descriptor ->
                descriptor.id != "incident"
            }
        }
        .distinctUntilChanged()
        .replayingShare()

    /**
     * Walks previews named ATTENDANCE, then their ABSENT events, then those events' single-select
     * inputs, and collects every option. For example, one Attendance preview whose absent event
     * has single-select inputs with 3 and 2 options yields 5 options. With no Attendance preview
     * the list is empty.
     */
    override val routineConfigurationOptions: Observable<List<RoutineTypeInputSelectSelectOptionConfiguration>> =
        routinesRelay
            .map { it.previews() }
            .map { previews ->
                previews
                    .filter {
                        it.name == ATTENDANCE
                    }
                    .flatMap {
                        it.events
                    }
                    .filter {
                        it.type == ABSENT
                    }
                    .flatMap {
                        it.inputs
                    }
                    .filterIsInstance<RoutineTypeInputConfiguration.SingleSelect>()
                    .flatMap {
                        it.configuration.options
                    }
            }
            .distinctUntilChanged()
            .replayingShare()

    override fun onStart() {
        // Each return of the process to the foreground re-checks staleness.
        processLifecycleObservable
            .filter { it == Lifecycle.Event.ON_START }
            .subscribe {
                refreshIfStale()
            }
            .autoDispose(this)

        // switchMap drops the previous fetch when a new request gets through, so only the latest
        // response is written.
        refreshRequestRelay
            .filterNoActivity(activityIndicator)
            .doOnNext { errorRelay.accept(Optional.empty()) }
            .switchMap {
                // The network call and the database writes both run on the background scheduler,
                // which keeps them off the caller's thread.
                val contentObservable = api.centres.routinesConfiguration(centreDescriptor.id)
                    .subscribeOn(backgroundScheduler)
                    .observeOn(backgroundScheduler)
                    .map { response ->
                        database.transaction {
                            // The transaction makes prepare, upsert and trim apply together, so
                            // the query below sees one consistent change. mapNotNull runs before
                            // forEachIndexed, so positions stay contiguous: with three routines
                            // where the middle one has no editable rebuild, the stored indexes are
                            // 0 and 1.
                            database.routineConfigurationQueries.prepareForIndex(centreDescriptor.id)
                            response.routines
                                .mapNotNull { it.rebuildWithEditableOnly }
                                .forEachIndexed { index, rebuildDraft ->
                                    database.routineConfigurationQueries.upsert(
                                        RoutineConfiguration(
                                            rebuildDraft.type,
                                            rebuildDraft.label,
                                            rebuildDraft.detailColour,
                                            rebuildDraft.detailMedium,
                                            rebuildDraft.strokeMedium,
                                            rebuildDraft.events,
                                            index.toLong(),
                                            centreDescriptor.id
                                        )
                                    )
                                }
                            database.routineConfigurationQueries.trim(centreDescriptor.id)
                        }
                    }
                // Network errors are retried, the fetch is tracked by the activity indicator, and
                // data errors go to errorRelay. Each emission that reaches subscribe stamps
                // timeOfLastRefresh.
                contentObservable
                    .retryOnNetworkError()
                    .trackActivity(activityIndicator)
                    .catchDataErrorOptionalInto(errorRelay)
            }
            .subscribe { timeOfLastRefresh = Date() }
            .autoDispose(this)

        // The query observable re-emits when the table changes, so rows written by a refresh reach
        // routinesRelay without an explicit push.
        val activitiesObervable = database.routineConfigurationQueries
            .all(centreDescriptor.id)
            .toObservable(backgroundScheduler)
            .mapToListAdapted<All, RoutineConfiguration>()

        activitiesObervable
            .map { routines ->
                val configs = routines
                    .map {
                        ConcreteRoutineTypeConfiguration(
                            routineConfiguration = it
                        )
                    }
                // Keys each configuration by its routineTypeDescriptor; canEdit and
                // routineTypeConfigurationObservable look entries up through this map.
                ServiceValues<RoutineTypeDescriptor, RoutineTypeConfiguration>(configs, RoutineTypeConfiguration::routineTypeDescriptor)
            }
            .subscribe(routinesRelay)
            .autoDispose(this)

        // This runs last so that refreshRequestRelay already has a subscriber when a refresh is
        // requested.
        refreshIfStale()
    }

    override fun refresh() {
        refreshRequestRelay.accept(Unit)
    }

    override fun onStop() {
        timeOfLastRefresh = Date(0)

        errorRelay.accept(Optional.empty())
        routinesRelay.accept(ServiceValues.empty())
    }

    /**
     * The relay was created with a default, so value is never null here. The result is false while
     * the relay is empty, for example after onStop.
     */
    override fun canEdit(type: RoutineTypeDescriptorConvertible): Boolean =
        routinesRelay.value!!.map[type.routineTypeDescriptor] != null

    /**
     * Each present configuration is cast to RoutineTypePreview, and an absent one stays empty.
     */
    override fun routineTypePreviewObservable(descriptor: RoutineTypeDescriptor): Observable<Optional<RoutineTypePreview>> =
        routineTypeConfigurationObservable(descriptor)
            .map { optional -> optional.map { it as RoutineTypePreview } }

    /**
     * Emits on every relay change, with no de-duplication. The result is empty when the descriptor
     * has no configuration.
     */
    override fun routineTypeConfigurationObservable(descriptor: RoutineTypeDescriptor):
            Observable<Optional<RoutineTypeConfiguration>> =
        routinesRelay.map { values ->
            values.map[descriptor].toOptional()
        }

    /**
     * Only ConcreteRoutineTypeEventConfiguration carries a hidden-input body. Any other
     * implementation throws IllegalArgumentException.
     */
    override fun hiddenInputRequestBody(configuration: RoutineTypeEventConfiguration): Map<String, Any> {
        when (configuration) {
            is ConcreteRoutineTypeEventConfiguration -> {
                return configuration.hiddenInputRequestBody
            }
            else -> {
                throw IllegalArgumentException(
                    "Illegal configuration passed to $this :: $configuration"
                )
            }
        }
    }

    /**
     * Both constants are compared with ==, so the preview name and event type must match exactly,
     * including case.
     */
    companion object {
        private const val ATTENDANCE = "Attendance"
        private const val ABSENT = "absent"
    }
}
