/*
 * Keeps one centre's routine type configurations in step between the server, a local SQLDelight
 * table and reactive observers. A refresh request triggers an API fetch, and its editable routines
 * replace the centre's rows in one transaction. Separately, a query observable on that table maps
 * each row into a RoutineConfiguration and pushes the result into routinesRelay. Every public
 * observable and lookup reads routinesRelay, so network results reach callers only through the
 * database. onStart must run before refresh() has any effect, and onStop clears the cached state.
 */
package com.renlabex.education.android.data.service.feature.routines.configuration

import androidx.lifecycle.Lifecycle
import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.ActivityIndicator
import com.renlabex.common.android.utility.extension.rx.catchDataErrorOptionalInto
import com.renlabex.common.android.utility.extension.rx.filterNoActivity
import com.renlabex.common.android.utility.extension.rx.retryOnNetworkError
import com.renlabex.common.android.utility.extension.rx.trackActivity
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.feature.routines.entity.ConcreteRoutineTypeConfiguration
import com.renlabex.education.android.data.service.feature.routines.entity.ConcreteRoutineTypeEventConfiguration
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeConfiguration
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptorConvertible
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeEventConfiguration
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypePreview
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import kotlin.reflect.KClass
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import renvaVia.data.RoutineConfiguration
import renvaVia.data.routineConfiguration.All
import java.util.Date

class RoutinesConfigurationManagementServiceImpl(
    centreDescriptor: CentreDescriptor,
    private val api: Api,
    private val database: Database,
    private val processLifecycleObservable: Observable<Lifecycle.Event>,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), RoutinesConfigurationManagementService {

    override val centreDescriptor: CentreDescriptor = centreDescriptor
    override val contentTTL: Long = 1800L

    /**
     * Set only after a fetch emits; the epoch value marks that no fetch has completed since start
     * or since the last onStop.
     */
    override var timeOfLastRefresh = Date(0L)
        private set

    private val activityIndicator = ActivityIndicator()
    /**
     * Holds an empty Optional while no error is pending. It is cleared at each refresh request and
     * in onStop, and written by catchDataErrorOptionalInto in the fetch pipeline.
     */
    private val errorRelay: BehaviorRelay<Optional<DataError>> = BehaviorRelay.createDefault(Optional.empty())
    /**
     * Created with an empty value, so value is never null, which canEdit relies on with !!. It is
     * fed only by the database query pipeline and reset to empty in onStop.
     */
    private val routinesRelay: BehaviorRelay<ServiceValues<RoutineTypeDescriptor, RoutineTypeConfiguration>> =
            BehaviorRelay.createDefault(ServiceValues.empty())
    /**
     * PublishRelay keeps no value, so a refresh() issued before onStart subscribes is dropped.
     */
    private val refreshRequestRelay: PublishRelay<Unit> = PublishRelay.create<Unit>()

    override val workingObservable: Observable<Boolean> = activityIndicator.asObservable()
    override val errorObservable: Observable<Optional<DataError>> = errorRelay
    /**
     * Drops the descriptor with id "incident" from the public list, though canEdit and the lookup
     * observables still find it if it is stored. distinctUntilChanged suppresses a repeat when a
     * table change leaves the filtered list equal. replayingShare shares one upstream and gives
     * new subscribers the latest list at once.
     */
    override val routineTypesObservable: Observable<List<RoutineTypeDescriptor>> =
        routinesRelay
            .map(ServiceValues<RoutineTypeDescriptor, RoutineTypeConfiguration>::descriptors)
            .map { descriptors ->
                descriptors.filter { descriptor -> descriptor.id != "incident" }
            }
            .distinctUntilChanged()
            .replayingShare()

    /**
     * A later process ON_START repeats the staleness check, so coming back to the foreground can
     * trigger a refetch.
     */
    override fun onStart() {
        processLifecycleObservable
            .filter { lifecycleEvent -> lifecycleEvent == Lifecycle.Event.ON_START }
            .subscribe { refreshIfStale() }
            .autoDispose(this)

        // Each request that gets through clears the previous error before fetching. switchMap
        // disposes a still-running fetch when a newer request arrives. timeOfLastRefresh is set
        // when the inner stream emits, which happens only after the write transaction.
        refreshRequestRelay
            .filterNoActivity(activityIndicator)
            .doOnNext { errorRelay.accept(Optional.empty()) }
            .switchMap {
                // Both the network call and the database write run on backgroundScheduler.
                api.centres.routinesConfiguration(centreDescriptor.id)
                    .subscribeOn(backgroundScheduler)
                    .observeOn(backgroundScheduler)
                    .map { routines ->
                        database.transaction {
                            // Runs before the upserts, with trim after them, all scoped to this
                            // centre and committed as one transaction, so the all query observes
                            // the finished set rather than a half-written one.
                            database.routineConfigurationQueries.prepareForIndex(centreDescriptor.id)

                            // Routines for which rebuildWithEditableOnly yields null are skipped
                            // before indexing, so stored positions stay contiguous. For example,
                            // if three routines are fetched and the second yields null, the kept
                            // two are stored with indices 0 and 1.
                            routines.routines
                                .mapNotNull { it.rebuildWithEditableOnly }
                                .forEachIndexed { index, routine ->
                                    database.routineConfigurationQueries.upsert(
                                        RoutineConfiguration(
                                            routine.type,
                                            routine.label,
                                            routine.detailColour,
                                            routine.detailMedium,
                                            routine.strokeMedium,
                                            routine.events,
                                            index.toLong(),
                                            centreDescriptor.id
                                        )
                                    )
                                }

                            // The transaction block's result is cast to Unit so the map emits Unit
                            // to the subscriber below.
                            database.routineConfigurationQueries.trim(centreDescriptor.id)
                        } as Unit
                    }
                    .retryOnNetworkError()
                    .trackActivity(activityIndicator)
                    .catchDataErrorOptionalInto(errorRelay)
            }.subscribe { timeOfLastRefresh = Date() }
            .autoDispose(this)

        // Re-runs the per-centre query on backgroundScheduler whenever the table changes,
        // including after each refresh transaction.
        val rowsObservable = database.routineConfigurationQueries
            .all(centreDescriptor.id)
            .asObservable(backgroundScheduler)

        // Maps each database row onto the RoutineConfiguration primary constructor: every constructor
        // parameter is fed by a consecutive range of the row's constructor properties.
        val dbRow = All::class
        // Throws during onStart if All has no primary constructor; its parameter names fix the
        // order in which row values are read.
        val ctor = dbRow.primaryConstructor ?: throw UnsupportedOperationException("Expected primary constructor on ${dbRow.simpleName}")
        val inPropertyNames = ctor.parameters.mapNotNull { it.name }
        val inPropertiesByName = dbRow.memberProperties.associateBy { it.name }
        val outClass = RoutineConfiguration::class
        val outCtor = outClass.primaryConstructor ?: throw UnsupportedOperationException("Expected primary constructor on ${outClass.simpleName}")
        val outParams = outCtor.parameters

        // A scalar row type is passed whole as the single constructor argument; any other row type
        // goes through the range mapping below.
        val rowMapper: (All) -> RoutineConfiguration = if (dbRow.isSubclassOf(String::class) || dbRow.isSubclassOf(Number::class)) {
            { value: All -> outCtor.call(value) }
        } else {
            // Cursor over All's constructor parameters; each output parameter starts one past
            // where the previous range ended.
            var lastInputIndex = -1
            val outInputs: List<IntRange> = outCtor.parameters.map { outParam ->
                val outType = outParam.type.classifier as KClass<*>
                val inParam = ctor.parameters[++lastInputIndex]
                val inType = inParam.type.classifier as KClass<*>
                // If the output parameter's class is the input's class or a subclass of it, it
                // takes one column. Otherwise it takes as many columns as its own primary
                // constructor has parameters, at least one. For example, a type with three
                // parameters at cursor 2 gets range 2..4 and moves the cursor to 4. Collection
                // types are refused.
                val outInputRange = if (outType.isSubclassOf(inType)) {
                    lastInputIndex..lastInputIndex
                } else {
                    if (outType.isSubclassOf(Collection::class)) {
                        throw IllegalArgumentException("Cannot use json deserialization without Gson argument")
                    } else {
                        val _ctor = outType.primaryConstructor ?: throw UnsupportedOperationException("Expected primary constructor on ${outType.simpleName}")
                        lastInputIndex until (lastInputIndex + _ctor.parameters.size.coerceAtLeast(1))
                    }
                }
                lastInputIndex = outInputRange.last
                outInputRange
            }

            // Unless the ranges end exactly on All's last constructor parameter, this throws
            // during onStart, before any row is mapped.
            if (ctor.parameters.size - 1 != outInputs.last().last) throw IllegalArgumentException("inClass(${dbRow.simpleName}) doesn't match outClass(${outClass.simpleName}) ranges")

            // Built once and applied to each row: for each output parameter, it reads its range's
            // column values by name and turns them into one argument.
            val adaptedMapper = { value: All ->
                outInputs.mapIndexed { index: Int, intRange: IntRange ->
                    val propertyValuesForParam: List<Any?> = intRange.map { intRangeIndex ->
                        val propertyName = inPropertyNames[intRangeIndex]
                        val dbRowProperty = inPropertiesByName.get(propertyName) ?: throw IllegalArgumentException("Failed to find member $propertyName at index $intRangeIndex in class $dbRow")
                        dbRowProperty.get(value)
                    }
                    val outParam = outParams[index]
                    val outParamType = outParam.type.classifier as KClass<*>
                    runCatching {
                        when {
                            // A lone null passes through, and a lone value already of the target
                            // class passes as is. A Number target takes the first value of its
                            // range. Otherwise, the target's primary constructor is called with
                            // all the range's values.
                            propertyValuesForParam.size == 1 && propertyValuesForParam.first() == null -> propertyValuesForParam.first()
                            propertyValuesForParam.size == 1 && propertyValuesForParam.first()!!::class.isSubclassOf(outParamType) -> propertyValuesForParam.first()
                            outParamType.isSubclassOf(Number::class) -> propertyValuesForParam.first()
                            propertyValuesForParam.size == 1 && outParamType.isSubclassOf(Collection::class) ->
                                throw IllegalArgumentException("Cannot use json deserialization without Gson argument")
                            else -> {
                                outParamType.primaryConstructor?.call(*propertyValuesForParam.toTypedArray())
                                    ?: throw UnsupportedOperationException("Expected primary constructor on ${outParamType.simpleName}")
                            }
                        }
                    }.getOrElse {
                        // Any failure while building an argument becomes null for an optional
                        // parameter and is rethrown otherwise.
                        if (outParam.isOptional) {
                            null
                        } else {
                            throw it
                        }
                    }
                }.let { outCtor.call(*it.toTypedArray()) }
            }
            adaptedMapper
        }

        // Each table change yields a complete new ServiceValues keyed by routineTypeDescriptor,
        // replacing the relay's value rather than merging with it.
        rowsObservable
            .mapToList()
            .map { rows -> rows.map(rowMapper) }
            .map { ServiceValues(it.map(::ConcreteRoutineTypeConfiguration), RoutineTypeConfiguration::routineTypeDescriptor) }
            .subscribe(routinesRelay)
            .autoDispose(this)

        // Runs after the pipelines above are subscribed, so anything it triggers reaches them.
        refreshIfStale()
    }

    override fun onStop() {
        // Resetting to the epoch and emptying both relays means the next onStart begins with no
        // content and no error.
        timeOfLastRefresh = Date(0L)
        errorRelay.accept(Optional.empty())
        routinesRelay.accept(ServiceValues.empty())
    }

    /**
     * True when the stored set for this centre has a configuration for the type. An unknown type,
     * or the empty set after onStop, gives false.
     */
    override fun canEdit(type: RoutineTypeDescriptorConvertible): Boolean = routinesRelay.value!!.map[type.routineTypeDescriptor] != null

    override fun hiddenInputRequestBody(configuration: RoutineTypeEventConfiguration): Map<String, @JvmSuppressWildcards Any?> {
        // Only a ConcreteRoutineTypeEventConfiguration carries the hidden input body; any other
        // implementation is rejected with IllegalArgumentException.
        if (configuration !is ConcreteRoutineTypeEventConfiguration) throw IllegalArgumentException("Illegal configuration passed to $this :: $configuration")
        return configuration.hiddenInputRequestBody
    }

    /**
     * Relies on each stored configuration also being a RoutineTypePreview. The result follows
     * every routinesRelay emission and is empty when the descriptor is absent.
     */
    override fun routineTypePreviewObservable(descriptor: RoutineTypeDescriptor): Observable<Optional<RoutineTypePreview>> {
        return routineTypeConfigurationObservable(descriptor)
            .map { optionalConfig -> optionalConfig.map { config -> config as RoutineTypePreview } }
    }

    /**
     * Emits on every relay change without deduplication, so observers see repeated values after
     * unrelated updates and an empty Optional after onStop.
     */
    override fun routineTypeConfigurationObservable(descriptor: RoutineTypeDescriptor): Observable<Optional<RoutineTypeConfiguration>> {
        return routinesRelay
            .map { it.map[descriptor].toOptional() }
    }

    /**
     * Only queues a request: nothing runs until onStart has subscribed, and the request still
     * passes through filterNoActivity before any fetch starts.
     */
    override fun refresh() {
        refreshRequestRelay.accept(Unit)
    }
}
