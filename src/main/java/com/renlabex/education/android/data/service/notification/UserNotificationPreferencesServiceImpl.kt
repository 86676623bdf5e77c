/*
 * Keeps a session's notification preferences in the database and exposes them as reactive streams.
 * onStart wires relays to work: a refresh fetches preferences from the API and rewrites the table,
 * and a database query re-emits the rows into preferencesRelay as previews keyed by descriptor.
 * The push and email lists, the count and the previews all derive from that relay. Setters push
 * requests onto relays; a changed preference is written locally first and then patched on the
 * server, with at most one pending patch per descriptor. onStart must run before the setters have
 * any effect, and onStop clears cached state and cancels pending patches.
 */
package com.renlabex.education.android.data.service.notification

import com.renlabex.common.android.model.entity.BooleanPreference
import com.renlabex.common.android.model.entity.SingleSelectPreference
import androidx.lifecycle.Lifecycle
import app.cash.sqldelight.rx3.mapToList
import app.cash.sqldelight.rx3.toObservable
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.api.entity.NotificationPreferenceContext
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.ActivityIndicator
import com.renlabex.common.android.utility.extension.rx.filterNoActivity
import com.renlabex.common.android.utility.extension.rx.trackActivity
import com.renlabex.common.android.utility.extension.rx.scanDiff
import com.renlabex.common.android.utility.extension.rx.catchDataErrorInto
import com.renlabex.common.android.utility.extension.rx.catchDataErrorOptionalInto
import com.renlabex.common.android.utility.extension.rx.catchErrorAsDataError
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.data.api.entity.DevicesTestNotificationRequestBody
import com.renlabex.education.android.data.service.notification.entity.UserNotificationPreferenceDescriptor
import com.renlabex.education.android.data.service.notification.preview.ConcreteUserNotificationPreferencePreview
import com.renlabex.education.android.data.service.notification.preview.UserNotificationPreferencePreview
import com.renlabex.education.android.data.service.notification.preview.element.SingleSelectOption
import com.renlabex.education.android.data.service.notification.registration.InternalNotificationRegistrationService
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import notification.data.Index
import notification.data.NotificationPreference
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.javaType
import kotlin.reflect.KClass

/**
 * Returns a new BooleanPreference with the same title and the given value; it is used to write the
 * new value to the database before the server patch.
 */
fun BooleanPreference.byUpdating(value: Boolean): BooleanPreference {
    return BooleanPreference.create(title(), value)
}

/**
 * Same as above for single-select: title, subtitle and options are kept, and only the selected
 * value changes, which is an option descriptor id.
 */
fun SingleSelectPreference.byUpdating(value: String): SingleSelectPreference {
    return SingleSelectPreference.create(title(), subtitle(), value, options())
}

/**
 * clientName is sent with the preferences fetch and sku with the test push; both are supplied by
 * the module.
 */
class UserNotificationPreferencesServiceImpl(
    private val sessionService: SessionService,
    private val notificationRegistrationService: InternalNotificationRegistrationService,
    private val backgroundScheduler: Scheduler,
    private val processLifecycleObservable: Observable<Lifecycle.Event>,
    private val clientName: String,
    private val sku: String,
) : FeatureScopedService(), UserNotificationPreferencesService {
    /**
     * Single source of preference state: the current previews keyed by descriptor. It starts
     * empty, is fed by the database query set up in onStart and is emptied again in onStop; every
     * public preference observable derives from it.
     */
    private val preferencesRelay =
        BehaviorRelay.createDefault(ServiceValues.empty<UserNotificationPreferenceDescriptor, ConcreteUserNotificationPreferencePreview>())

    /**
     * workingActivityIndicator tracks preference fetches and backs the working observable.
     */
    private val workingActivityIndicator = ActivityIndicator()
    private val patchingPreferencesActivityIndicator = ActivityIndicator()
    private val testNotificationActivityIndicator = ActivityIndicator()
    /**
     * Holds the latest fetch error, or empty; it is cleared in onStop.
     */
    private val errorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())
    /**
     * Receives failures from preference patches; as a PublishRelay it replays nothing to new
     * subscribers.
     */
    private val patchingPreferencesErrorRelay = PublishRelay.create<DataError>()

    /**
     * Pending patch subscription for each descriptor. It is read and replaced only under the
     * instance lock, which updatePreference and onStop share.
     */
    private var inflictPatchRequests = mutableMapOf<UserNotificationPreferenceDescriptor, Disposable>()

    /**
     * Trigger relays: public methods accept Unit or a request here, and the chains built in
     * onStart do the work. A PublishRelay with no subscribers drops values, so calls made before
     * onStart are lost.
     */
    private val requestFirstPageRelay = PublishRelay.create<Unit>()
    private val requestTestNotificationRelay = PublishRelay.create<Unit>()
    private val requestUpdatePreferenceRelay =
        PublishRelay.create<Pair<UserNotificationPreferenceDescriptor, SettablePreference>>()
    private val requestPostNotificationsPermissionWhenBackgroundedRelay = PublishRelay.create<Unit>()

    private val remoteNotificationsEnabledStatusObservable: Observable<UserNotificationsEnabledStatus> =
        notificationRegistrationService.getDeviceNotificationAuthorizationStatusObservable()
    override fun getRemoteNotificationsEnabledStatusObservable(): Observable<UserNotificationsEnabledStatus> =
        remoteNotificationsEnabledStatusObservable

    /**
     * Each preferencesRelay value is reduced to the descriptors whose context is
     * RemoteNotification, then passed through scanDiff.
     */
    private val remoteNotificationPreferencesObservable: Observable<DiffedResult<UserNotificationPreferenceDescriptor>> =
        preferencesRelay
            .map { values ->
                values.map.entries.mapNotNull { entry ->
                    entry.key.takeIf { entry.value.context == NotificationPreferenceContext.RemoteNotification }
                }
            }
            .scanDiff()
    override fun getRemoteNotificationPreferencesObservable(): Observable<DiffedResult<UserNotificationPreferenceDescriptor>> =
        remoteNotificationPreferencesObservable

    /**
     * Same as the remote list, but for the Email context.
     */
    private val emailNotificationPreferencesObservable: Observable<DiffedResult<UserNotificationPreferenceDescriptor>> =
        preferencesRelay
            .map { values ->
                values.map.entries.mapNotNull { entry ->
                    entry.key.takeIf { entry.value.context == NotificationPreferenceContext.Email }
                }
            }
            .scanDiff()
    override fun getEmailNotificationPreferencesObservable(): Observable<DiffedResult<UserNotificationPreferenceDescriptor>> =
        emailNotificationPreferencesObservable

    /**
     * Emits the number of preferences only when it changes, so repeated snapshots of equal size
     * are not re-emitted.
     */
    private val itemCountObservable: Observable<Int> =
        preferencesRelay
            .map { values -> values.count() }
            .distinctUntilChanged()
    override fun getItemCountObservable(): Observable<Int> = itemCountObservable

    private val errorObservable: Observable<Optional<DataError>> = errorRelay
    override fun getErrorObservable(): Observable<Optional<DataError>> = errorObservable

    private val workingObservable: Observable<Boolean> = workingActivityIndicator.asObservable()
    override fun getWorkingObservable(): Observable<Boolean> = workingObservable

    /**
     * Each chain here is registered with autoDispose(this); refresh() at the end sends the first
     * fetch trigger once the fetch chain is subscribed.
     */
    @OptIn(ExperimentalStdlibApi::class)
    override fun onStart() {
        // Fetch the notification preferences from the server and store them in the database
        requestFirstPageRelay.filterNoActivity(workingActivityIndicator)
            .switchMap {
                // Uses the session that is current at trigger time via take(1); with no active
                // session, filterNull drops the trigger and nothing is fetched. Activity is
                // tracked on workingActivityIndicator, which also gates new triggers through
                // filterNoActivity.
                sessionService
                    .getActiveSessionObservable()
                    .take(1)
                    .filterNull()
                    .switchMap { session ->
                        session
                            .api
                            .users
                            .notificationPreferencesNew(clientName = clientName)
                            .subscribeOn(backgroundScheduler)
                            .observeOn(backgroundScheduler)
                            .map { response ->
                                session.database.transaction {
                                    // prepareForIndex, the inserts and trim all run in one
                                    // database transaction. If response.preferences is null, no
                                    // rows are inserted but both calls still run.
                                    session.database.notificationPreferenceQueries.prepareForIndex()
                                    // Pushes are listed before emails, and a row's position in
                                    // this combined list becomes its index: with two pushes and
                                    // one email, the pushes get 0 and 1 and the email gets 2.
                                    buildList {
                                        response.preferences?.pushes()?.map { preference ->
                                            add(Pair(
                                                preference,
                                                NotificationPreferenceContext.RemoteNotification,
                                            ))
                                        }
                                        response.preferences?.emails()?.map { preference ->
                                            add(Pair(
                                                preference,
                                                NotificationPreferenceContext.Email,
                                            ))
                                        }
                                    }.forEachIndexed { index, (preference, context) ->
                                        session.database.notificationPreferenceQueries.insert(
                                            NotificationPreference(
                                                preference.id(),
                                                preference.type(),
                                                context,
                                                preference.boolean_(),
                                                preference.singleSelect(),
                                                index.toLong(),
                                            )
                                        )
                                    }
                                    session.database.notificationPreferenceQueries.trim()
                                }
                            }
                    }
                    .trackActivity(workingActivityIndicator)
                    .catchDataErrorOptionalInto(errorRelay)
            }
            .subscribe()
            .autoDispose(this)

        // Mirrors the database into preferencesRelay for the active session; switchMap drops the
        // previous session's query when the session changes.
        sessionService
            .getActiveSessionObservable()
            .filterNull()
            .switchMap { session ->
                // Adapt each Index row into a NotificationPreference by matching primary constructor parameters
                val inClass = Index::class
                val inPrimaryConstructor = inClass.primaryConstructor
                    ?: throw UnsupportedOperationException("Expected primary constructor on ${inClass.simpleName}")
                val inPrimaryConstructorProperties = inPrimaryConstructor.parameters.mapNotNull { it.name }
                val inMemberLut = inClass.memberProperties.associateBy { it.name }
                val outClass = NotificationPreference::class
                val outPrimaryConstructor = outClass.primaryConstructor
                    ?: throw UnsupportedOperationException("Expected primary constructor on ${outClass.simpleName}")
                val outPrimaryConstructorProperties = outPrimaryConstructor.parameters
                val gson: Gson? = null
                // If Index were a String or Number, the whole value would go to the
                // NotificationPreference constructor. Otherwise each out parameter is filled from
                // a run of Index constructor parameters.
                val mapper: (Index) -> NotificationPreference =
                    if (!inClass.isSubclassOf(String::class) && !inClass.isSubclassOf(Number::class)) {
                        // Each out parameter consumes a range of in parameters
                        var lastIndex = -1
                        // Walks the out parameters in order, with lastIndex holding the last in
                        // parameter already used. A parameter whose class is a subclass of the in
                        // parameter's class at nextIndex takes just that index. Otherwise it takes
                        // as many in parameters as its own primary constructor has, and at least
                        // one. Example: with lastIndex 3 and a two-parameter class, the range is
                        // 4..5 and lastIndex becomes 5.
                        val ranges = outPrimaryConstructor.parameters.map { parameter ->
                            @Suppress("UNCHECKED_CAST")
                            val parameterClass = parameter.type.classifier as KClass<Any>
                            val nextIndex = lastIndex + 1
                            @Suppress("UNCHECKED_CAST")
                            val inParameterClass = inPrimaryConstructor.parameters[nextIndex].type.classifier as KClass<Any>
                            val range: IntRange = if (parameterClass.isSubclassOf(inParameterClass)) {
                                nextIndex..nextIndex
                            } else {
                                require(!parameterClass.isSubclassOf(Collection::class)) {
                                    "Cannot use json deserialization without Gson argument"
                                }
                                val parameterConstructor = parameterClass.primaryConstructor
                                    ?: throw UnsupportedOperationException("Expected primary constructor on ${parameterClass.simpleName}")
                                nextIndex until maxOf(parameterConstructor.parameters.size, 1) + nextIndex
                            }
                            lastIndex = range.last
                            range
                        }
                        // Every in parameter must be consumed, so the last range must end at the
                        // last Index constructor index, for example at 5 for six parameters;
                        // otherwise building the mapper fails.
                        require(inPrimaryConstructor.parameters.size - 1 == ranges.last().last) {
                            "inClass(${inClass.simpleName}) doesn't match outClass(${outClass.simpleName}) ranges"
                        }
                        // For each row, reads the Index properties named by each range's
                        // constructor parameters and converts them to the matching out parameter.
                        // It then calls the NotificationPreference constructor with all the
                        // converted values in order.
                        val rangeMapper: (Index) -> NotificationPreference = { value ->
                            val arguments = ranges.mapIndexed { index, range ->
                                val rangeValues = range.map { propertyIndex ->
                                    val name = inPrimaryConstructorProperties[propertyIndex]
                                    val property = inMemberLut[name]
                                        ?: throw IllegalArgumentException("Failed to find member $name at index $propertyIndex in class $inClass")
                                    property.get(value)
                                }
                                val parameter = outPrimaryConstructorProperties[index]
                                @Suppress("UNCHECKED_CAST")
                                val parameterClass = parameter.type.classifier as KClass<Any>
                                try {
                                    // A single value that is null or already an instance of the
                                    // target class is passed through unchanged. Number targets
                                    // take the first value, single values for collection targets
                                    // are parsed as JSON, and anything else is passed to the
                                    // target class's primary constructor.
                                    if (rangeValues.size == 1 && (rangeValues.first() == null
                                            || rangeValues.first()!!::class.isSubclassOf(parameterClass))) {
                                        rangeValues.first()
                                    } else if (parameterClass.isSubclassOf(Number::class)) {
                                        rangeValues.first()
                                    } else if (rangeValues.size == 1 && parameterClass.isSubclassOf(Collection::class)) {
                                        requireNotNull(gson) { "Cannot use json deserialization without Gson argument" }
                                        gson.fromJson<Any>(rangeValues.first() as String, parameter.type.javaType)
                                    } else {
                                        val parameterConstructor = parameterClass.primaryConstructor
                                            ?: throw UnsupportedOperationException("Expected primary constructor on ${parameterClass.simpleName}")
                                        parameterConstructor.call(*rangeValues.toTypedArray())
                                    }
                                } catch (e: Throwable) {
                                    if (parameter.isOptional) null as NotificationPreference else throw e
                                }
                            }
                            outPrimaryConstructor.call(*arguments.toTypedArray())
                        }
                        rangeMapper
                    } else {
                        { value -> outPrimaryConstructor.call(value) }
                    }

                // Reruns the index query on backgroundScheduler whenever its results change and
                // maps the rows to NotificationPreference. It keeps only rows for which from
                // returns a preview, and ServiceValues keys them by descriptor.
                session
                    .database
                    .notificationPreferenceQueries
                    .index()
                    .toObservable(backgroundScheduler)
                    .mapToList()
                    .map { values -> values.map(mapper) }
                    .map { preferenceData ->
                        ServiceValues(
                            preferenceData
                                .mapNotNull { preference ->
                                    ConcreteUserNotificationPreferencePreview.from(preference)
                                },
                            ConcreteUserNotificationPreferencePreview::userNotificationPreferenceDescriptor,
                        )
                    }
            }
            .subscribe(preferencesRelay)
            .autoDispose(this)

        // Test push: gated and tracked by testNotificationActivityIndicator, it sends the sku to
        // the devices test endpoint and emits Unit when the request completes. Any error is
        // replaced by a Unit, so no error reaches the outer chain and it keeps running.
        requestTestNotificationRelay
            .filterNoActivity(testNotificationActivityIndicator)
            .switchMap {
                sessionService
                    .getActiveSessionObservable()
                    .take(1)
                    .filterNull()
                    .flatMap { session ->
                        session
                            .api
                            .devices
                            .test(DevicesTestNotificationRequestBody(sku = sku))
                            .subscribeOn(backgroundScheduler)
                            .observeOn(backgroundScheduler)
                            // Emit a Unit once the request completes
                            .andThen(Observable.just(Unit))
                    }
                    .trackActivity(testNotificationActivityIndicator)
                    .catchErrorAsDataError()
                    .onErrorResumeNext {
                        Observable.just(Unit)
                    }
            }
            .subscribe()
            .autoDispose(this)

        // Each update request is handled at once by updatePreference, which cancels any pending
        // patch for the same descriptor.
        requestUpdatePreferenceRelay.subscribe { (descriptor, value) ->
            updatePreference(descriptor, value)
        }.autoDispose(this)

        // Waits up to four seconds for the first ON_STOP event that processLifecycleObservable
        // emits for this request, then asks for the permission. On timeout the inner stream ends
        // empty and no request is made. A new queue call replaces a pending wait through
        // switchMap.
        requestPostNotificationsPermissionWhenBackgroundedRelay
            .switchMap {
                processLifecycleObservable
                    .filter { it == Lifecycle.Event.ON_STOP }
                    .take(1)
                    // Only wait a short time for the app to be backgrounded
                    .timeout(4, TimeUnit.SECONDS)
                    .onErrorResumeNext { Observable.empty<Lifecycle.Event>() }
            }
            .subscribe {
                notificationRegistrationService.requestPostNotificationsPermission()
            }
            .autoDispose(this)

        // Sends the first fetch trigger only after all chains are subscribed, so the trigger is
        // not dropped.
        refresh()
    }

    /**
     * Clears the error and empties the preference state. It then cancels every pending patch under
     * the same lock that updatePreference uses and starts a fresh map.
     */
    override fun onStop() {
        errorRelay.accept(Optional.empty())
        preferencesRelay.accept(ServiceValues.empty())

        synchronized(this@UserNotificationPreferencesServiceImpl) {
            inflictPatchRequests.values.forEach { patchRequest ->
                patchRequest.dispose()
            }
            inflictPatchRequests = mutableMapOf()
        }
    }

    /**
     * Emits the preview for the given descriptor from each preferencesRelay value, and skips
     * values where the descriptor is missing, such as the empty state after onStop.
     */
    override fun previewObservable(descriptor: UserNotificationPreferenceDescriptor): Observable<UserNotificationPreferencePreview> =
        preferencesRelay
            .map { values -> values.map[descriptor]?.preview.toOptional() }
            .filterNull()

    override fun sendTestPushNotification() {
        requestTestNotificationRelay.accept(Unit)
    }

    /**
     * Only queues the request; the work happens in the update chain set up in onStart.
     */
    override fun setBooleanPreference(
        descriptor: UserNotificationPreferenceDescriptor,
        value: Boolean,
    ) {
        requestUpdatePreferenceRelay.accept(Pair(
            descriptor,
            SettablePreference.Boolean(
                boolean = value,
            ),
        ))
    }

    override fun setToggleSelectPreference(
        descriptor: UserNotificationPreferenceDescriptor,
        value: SingleSelectOption,
    ) {
        requestUpdatePreferenceRelay.accept(Pair(
            descriptor,
            SettablePreference.SingleSelect(
                singleSelect = value,
            ),
        ))
    }

    override fun queueAskForPostNotificationsPermissions() {
        requestPostNotificationsPermissionWhenBackgroundedRelay.accept(Unit)
    }

    override fun refresh() {
        requestFirstPageRelay.accept(Unit)
    }

    private fun updatePreference(
        subscriptionPreferenceDescriptor: UserNotificationPreferenceDescriptor,
        value: SettablePreference,
    ) {
        // Under the instance lock, disposes any pending patch for this descriptor and stores the
        // new one, so an earlier patch for the same descriptor that is still pending is cancelled.
        synchronized(this@UserNotificationPreferencesServiceImpl) {
            inflictPatchRequests[subscriptionPreferenceDescriptor]?.dispose()
            // Reads the current snapshot once; if the descriptor is not in it, filterNull drops it
            // and nothing is written or sent.
            inflictPatchRequests[subscriptionPreferenceDescriptor] = preferencesRelay
                .take(1)
                .map { preferences ->
                    preferences.map[subscriptionPreferenceDescriptor].toOptional()
                }
                .filterNull()
                .flatMap { preference ->
                    sessionService
                        .getActiveSessionObservable()
                        .take(1)
                        .filterNull()
                        .observeOn(backgroundScheduler) // Write to the database on the background scheduler
                        .map { session ->
                            session.database.transaction {
                                // The local row is updated first, on backgroundScheduler, so the
                                // index query sees the new value before the patch request is made.
                                // A null entity is written as null.
                                when (value) {
                                    is SettablePreference.Boolean -> session.database.notificationPreferenceQueries.updateBooleanPreference(
                                        boolean_ = preference.booleanEntity?.byUpdating(value.boolean),
                                        id = subscriptionPreferenceDescriptor.id,
                                    )

                                    is SettablePreference.SingleSelect -> session.database.notificationPreferenceQueries.updateSingleSelectPreference(
                                        singleSelect = preference.singleSelectEntity?.byUpdating(value.singleSelect.descriptor.id),
                                        id = subscriptionPreferenceDescriptor.id,
                                    )
                                }
                            }

                            // Passes the session on, so the patch uses the same session as the
                            // local write.
                            session
                        }
                        .flatMapSingle { session ->
                            session.api.users.updateNotificationPreferenceNew(
                                id = subscriptionPreferenceDescriptor.id,
                                notificationPreferenceRequest = value.requestBody,
                            )
                                .subscribeOn(backgroundScheduler)
                                .observeOn(backgroundScheduler)
                                // Emit a single Unit once the request completes
                                .andThen(Single.just(Unit))
                        }
                        .trackActivity(patchingPreferencesActivityIndicator)
                        .catchDataErrorInto(patchingPreferencesErrorRelay)
                }
                .subscribe()
        }
    }
}
