/*
 * Keeps a user's push and email notification preferences in the session database and mirrors them
 * into an in-memory relay. It also sends changes and test pushes to the server. Public calls only
 * emit into relays; onStart subscribes one pipeline per relay and then calls refresh, so the first
 * fetch request has a subscriber. A fetch rewrites the stored rows in one transaction, and a
 * separate query observer turns those rows into keyed previews that feed the preview, list and
 * count observables. An update writes the local row first and then patches the server, with one
 * patch chain per descriptor tracked under a lock shared with onStop.
 */
package renlabex.data.service.notification

import renlabex.data.api.model.entity.BooleanPreference
import renlabex.data.api.model.entity.SingleSelectPreference
import androidx.lifecycle.Lifecycle
import app.cash.sqldelight.rx3.asObservable
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Optional
import java.util.concurrent.TimeUnit
import kotlin.Pair
import kotlin.Unit
import notification.data.Index
import notification.data.NotificationPreference
import renlabex.data.api.entity.DevicesTestNotificationRequestBody
import renlabex.data.api.entity.NotificationPreferenceContext.Email
import renlabex.data.api.entity.NotificationPreferenceContext.RemoteNotification
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.notification.entity.UserNotificationPreferenceDescriptor
import renlabex.data.service.notification.preview.ConcreteUserNotificationPreferencePreview
import renlabex.data.service.notification.preview.UserNotificationPreferencePreview
import renlabex.data.service.notification.preview.element.SingleSelectOption
import renlabex.data.service.notification.registration.InternalNotificationRegistrationService
import renlabex.data.session.SessionService
import renlabex.utility.diff.DiffedResult
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.ActivityIndicator
import renlabex.utility.extension.rx.catchDataErrorInto
import renlabex.utility.extension.rx.catchDataErrorOptionalInto
import renlabex.utility.extension.rx.catchErrorAsDataError
import renlabex.utility.extension.rx.filterNoActivity
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToListAdapted
import renlabex.utility.extension.rx.scanDiff
import renlabex.utility.extension.rx.trackActivity

/**
 * The copy keeps the stored title and changes only the value, so the local write in
 * updatePreference leaves the other fields as the server sent them.
 */
fun BooleanPreference.byUpdating(value: Boolean): BooleanPreference {
    return BooleanPreference.create(title = this.title, value = value)
}

/**
 * Keeps title, subtitle and options; value is an option's descriptor id, as passed from
 * updatePreference.
 */
fun SingleSelectPreference.byUpdating(value: String): SingleSelectPreference {
    return SingleSelectPreference.create(
            title = this.title,
            subtitle = this.subtitle,
            value = value,
            options = this.options
    )
}

internal class UserNotificationPreferencesServiceImpl(
    private val sessionService: SessionService,
    private val notificationRegistrationService: InternalNotificationRegistrationService,
    private val backgroundScheduler: Scheduler,
    private val processLifecycleObservable: Observable<Lifecycle.Event>,
    private val clientName: String,
    private val sku: String,
) : FeatureScopedService(),
    UserNotificationPreferencesService {
    /**
     * Holds the latest stored previews keyed by descriptor. It starts empty so subscribers get a
     * value at once, and onStop resets it to empty.
     */
    private val preferencesRelay = BehaviorRelay.createDefault(
        ServiceValues.empty<
            UserNotificationPreferenceDescriptor,
            ConcreteUserNotificationPreferencePreview,
            >(),
    )

    /**
     * Tracks the preferences fetch; refresh requests are filtered against it before reaching the
     * network.
     */
    private val workingActivityIndicator = ActivityIndicator()
    private val patchingPreferencesActivityIndicator = ActivityIndicator()
    private val testNotificationActivityIndicator = ActivityIndicator()

    /**
     * Latest fetch error, or empty; only the fetch pipeline writes it, and onStop clears it.
     */
    private val errorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())
    /**
     * Patch failures go here, separate from errorRelay, so a failed update does not show up as a
     * fetch error.
     */
    private val patchingPreferencesErrorRelay = PublishRelay.create<DataError>()

    /**
     * Holds one patch subscription per descriptor. It is read and replaced only inside
     * synchronized(this), in updatePreference and onStop.
     */
    private var inflictPatchRequests = mutableMapOf<UserNotificationPreferenceDescriptor, Disposable>()

    /**
     * Public calls only emit into these relays. PublishRelay keeps nothing, so emissions made
     * before onStart subscribes are dropped.
     */
    private val requestFirstPageRelay = PublishRelay.create<Unit>()
    private val requestTestNotificationRelay = PublishRelay.create<Unit>()
    private val requestUpdatePreferenceRelay = PublishRelay.create<
        Pair<UserNotificationPreferenceDescriptor, SettablePreference>,
        >()
    private val requestPostNotificationsPermissionWhenBackgroundedRelay =
        PublishRelay.create<Unit>()

    /**
     * Passed straight through from the registration service.
     */
    override val remoteNotificationsEnabledStatusObservable =
        notificationRegistrationService.deviceNotificationAuthorizationStatusObservable
    override val errorObservable: Observable<Optional<DataError>> = errorRelay
    override val workingObservable = workingActivityIndicator.asObservable()

    /**
     * Keeps the descriptors whose stored context is RemoteNotification and feeds each resulting
     * list to scanDiff, which yields a DiffedResult.
     */
    override val remoteNotificationPreferencesObservable =
        preferencesRelay.map { preferences ->
            preferences.map.mapNotNull { entry ->
                entry.key.takeIf {
                    entry.value.context == RemoteNotification
                }
            }
        }
            .scanDiff()

    /**
     * Same as the remote list, filtered to the Email context.
     */
    override val emailNotificationPreferencesObservable =
        preferencesRelay.map { preferences ->
            preferences.map.mapNotNull { entry ->
                entry.key.takeIf {
                    entry.value.context == Email
                }
            }
        }
            .scanDiff()

    /**
     * Counts both contexts. distinctUntilChanged drops emissions where only values change, so
     * toggling a switch keeps a count of 5 at 5.
     */
    override val itemCountObservable = preferencesRelay.map { it.count() }
        .distinctUntilChanged()

    /**
     * Every pipeline is subscribed before refresh is called at the end, so the first fetch request
     * reaches a subscriber.
     */
    override fun onStart() {
        // Let's do the network request first.
        requestFirstPageRelay.filterNoActivity(workingActivityIndicator)
            .switchMap {
                // take(1) uses the session at request time; with no session, filterNull ends the
                // fetch with no request and no error. Errors are caught inside the switchMap, so a
                // failed fetch ends only itself and later refreshes still run.
                sessionService.activeSessionObservable
                    .take(1)
                    .filterNull()
                    .switchMap { session ->
                        session.api.users.notificationPreferencesNew(clientName = clientName)
                            .subscribeOn(backgroundScheduler)
                            .observeOn(backgroundScheduler)
                            .map { response ->
                                val database = session.database
                                // prepareForIndex, the inserts and trim run in one transaction, so
                                // the index query observer below is notified with the finished
                                // result rather than partial rows.
                                database.transaction {
                                    database.notificationPreferenceQueries
                                        .prepareForIndex()

                                    // Pushes come first, then emails, with one running index: 3
                                    // pushes get 0 to 2 and the first email gets 3. A null
                                    // preferences object or a null list adds nothing.
                                    buildList {
                                        response.preferences?.pushes?.forEach { preference ->
                                            add(preference to RemoteNotification)
                                        }

                                        response.preferences?.emails?.forEach { preference ->
                                            add(preference to Email)
                                        }
                                    }
                                        .forEachIndexed { index, (preference, context) ->
                                            database.notificationPreferenceQueries.insert(
                                                NotificationPreference(
                                                    id = preference.id,
                                                    type = preference.type,
                                                    context = context,
                                                    boolean = preference.boolean_,
                                                    single_select = preference.singleSelect,
                                                    insertion_index = index.toLong(),
                                                ),
                                            )
                                        }
                                    database.notificationPreferenceQueries.trim()
                                }
                            }
                    }
                    .trackActivity(workingActivityIndicator)
                    .catchDataErrorOptionalInto(errorRelay)
            }
            .subscribe()
            .autoDispose(this)

        // Observe the locally stored preferences.
        sessionService.activeSessionObservable
            .filterNull()
            .switchMap { session ->
                session.database.notificationPreferenceQueries.index().asObservable(
                    backgroundScheduler,
                )
                    .mapToListAdapted<Index, NotificationPreference>()
                    .map { values ->
                        val presentablePreviews = values.mapNotNull {
                            // Rows for which from returns null are dropped and never reach any
                            // observable.
                            ConcreteUserNotificationPreferencePreview.from(it)
                        }
                        // Entries are keyed by each preview's descriptor, which is how
                        // previewObservable and updatePreference look them up. While there is no
                        // session nothing is emitted, so the last values stay until onStop.
                        ServiceValues(
                            presentablePreviews,
                            ConcreteUserNotificationPreferencePreview::userNotificationPreferenceDescriptor,
                        )
                    }
            }
            .subscribe(preferencesRelay)
            .autoDispose(this)

        // andThen turns the Completable into a single Unit. Errors are mapped and then replaced by
        // Unit, so a failed test push reports nothing and later requests still run.
        requestTestNotificationRelay.filterNoActivity(testNotificationActivityIndicator)
            .switchMap {
                sessionService.activeSessionObservable
                    .take(1)
                    .filterNull()
                    .flatMap { session ->
                        session.api.devices.test(
                            body = DevicesTestNotificationRequestBody(sku = sku),
                        )
                            .subscribeOn(backgroundScheduler)
                            .observeOn(backgroundScheduler)
                            .andThen(Observable.just(Unit))
                    }
                    .trackActivity(testNotificationActivityIndicator)
                    .catchErrorAsDataError()
                    .onErrorResumeNext { Observable.just(Unit) }
            }
            .subscribe()
            .autoDispose(this)

        // Each request runs updatePreference synchronously on the thread that emitted it, which is
        // the caller's thread for the setters.
        requestUpdatePreferenceRelay.subscribe { (descriptor, preference) ->
            updatePreference(
                descriptor,
                preference,
            )
        }
            .autoDispose(this)

        // switchMap restarts the wait on each request; the permission is asked only if the process
        // stops within four seconds, and a timeout just ends that wait.
        requestPostNotificationsPermissionWhenBackgroundedRelay.switchMap {
            processLifecycleObservable
                .filter {
                    // Example: queued at 0 s and again at 3 s, an ON_STOP at 6 s still prompts,
                    // because the wait restarted at 3 s. A stop at 8 s would not prompt.
                    it == Lifecycle.Event.ON_STOP
                }
                .take(1)
                .timeout(4, TimeUnit.SECONDS)
                .onErrorResumeNext { Observable.empty<Lifecycle.Event>() }
        }.subscribe {
            // Runs at most once per surviving request, because take(1) ends each wait at its first
            // ON_STOP.
            notificationRegistrationService.requestPostNotificationsPermission()
        }
            .autoDispose(this)

        refresh()
    }

    override fun onStop() {
        // Clears the fetch error so a later onStart begins without a stale error.
        errorRelay.accept(Optional.empty())

        // The lists and count then see an empty set, and previewObservable stops emitting.
        preferencesRelay.accept(
            ServiceValues.empty<
                UserNotificationPreferenceDescriptor,
                ConcreteUserNotificationPreferencePreview,
                >(),
        )

        // Uses the same lock as updatePreference, so storing a new subscription cannot interleave
        // with disposing and clearing the map.
        synchronized(this) {
            inflictPatchRequests.values.forEach {
                it.dispose()
            }
            inflictPatchRequests = mutableMapOf()
        }
    }

    /**
     * Emits the preview whenever the relay emits and contains descriptor. While the descriptor is
     * absent, including after onStop, nothing is emitted rather than an error. Repeated values are
     * not filtered.
     */
    override fun previewObservable(
        descriptor: UserNotificationPreferenceDescriptor,
    ): Observable<UserNotificationPreferencePreview> {
        return preferencesRelay.map {
            it.map[descriptor]?.preview.toOptional()
        }.filterNull()
    }

    /**
     * The test push runs in the pipeline set up in onStart.
     */
    override fun sendTestPushNotification() {
        requestTestNotificationRelay.accept(Unit)
    }

    /**
     * Queued through the relay; the work happens in updatePreference.
     */
    override fun setBooleanPreference(
        descriptor: UserNotificationPreferenceDescriptor,
        value: Boolean,
    ) {
        requestUpdatePreferenceRelay.accept(descriptor to SettablePreference.Boolean(value))
    }

    /**
     * Queued through the relay like the boolean case; only the chosen option's id is stored and
     * sent.
     */
    override fun setToggleSelectPreference(
        descriptor: UserNotificationPreferenceDescriptor,
        value: SingleSelectOption,
    ) {
        requestUpdatePreferenceRelay.accept(descriptor to SettablePreference.SingleSelect(value))
    }

    /**
     * Starts or restarts the four-second wait for the app to stop.
     */
    override fun queueAskForPostNotificationsPermissions() {
        requestPostNotificationsPermissionWhenBackgroundedRelay.accept(Unit)
    }

    /**
     * Asks the fetch pipeline for a new network load.
     */
    override fun refresh() {
        requestFirstPageRelay.accept(Unit)
    }

    /**
     * For rapid changes to one descriptor, the earlier chain is disposed before the new one
     * starts, so only the newest value's chain keeps running. Chains for other descriptors are
     * unaffected.
     */
    private fun updatePreference(
        descriptor: UserNotificationPreferenceDescriptor,
        value: SettablePreference,
    ) {
        synchronized(this) {
            inflictPatchRequests[descriptor]?.dispose()

            // Reads the current snapshot once. If the descriptor is not loaded, the chain ends
            // with no local write and no request.
            val subscription = preferencesRelay.take(1)
                .map { it.map[descriptor].toOptional() }
                .filterNull()
                .flatMap { preference ->
                    sessionService.activeSessionObservable
                        .take(1)
                        .filterNull()
                        .observeOn(backgroundScheduler)
                        .map { session ->
                            session.database.transaction {
                                // The local row is rewritten before the server call, so the index
                                // observer shows the new value right away.
                                when (value) {
                                    is SettablePreference.Boolean -> session.database
                                        .notificationPreferenceQueries.updateBooleanPreference(
                                            boolean = preference.booleanEntity?.byUpdating(
                                                value.boolean,
                                            ),
                                            id = descriptor.id,
                                        )

                                    is SettablePreference.SingleSelect -> session.database
                                        .notificationPreferenceQueries.updateSingleSelectPreference(
                                            single_select = preference.singleSelectEntity?.byUpdating(
                                                value.singleSelect.descriptor.id,
                                            ),
                                            id = descriptor.id,
                                        )
                                }
                            }
                            // Passes the session on, so the patch uses the same session's api.
                            session
                        }
                        .flatMapSingle { session ->
                            session.api.users.updateNotificationPreferenceNew(
                                id = descriptor.id,
                                preference = value.requestBody,
                            )
                                .subscribeOn(backgroundScheduler)
                                .observeOn(backgroundScheduler)
                                .andThen(Single.just(Unit))
                        }
                        .trackActivity(patchingPreferencesActivityIndicator)
                        .catchDataErrorInto(patchingPreferencesErrorRelay)
                }
                .subscribe()

            // Stored under the lock; finished chains stay in the map until they are replaced or
            // cleared by onStop.
            inflictPatchRequests[descriptor] = subscription
        }
    }
}
