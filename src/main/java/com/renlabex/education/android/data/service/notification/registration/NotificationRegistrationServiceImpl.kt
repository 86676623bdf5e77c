/*
 * Keeps this device's push token registered with the backend for every signed-in session, and sets
 * up the Android notification channels and the channel group. The token is held in the secure
 * store; register() and deregister() trigger a backend delete of the previously stored token
 * before any replacement is saved. A combined status stream merges the system notification switch,
 * the runtime post-notifications permission and whether a token exists. start() wires the streams
 * together: registration runs only while that status is Enabled, and channels and the group are
 * rebuilt whenever the locale or the active user changes.
 */
package com.renlabex.education.android.data.service.notification.registration

import android.content.Context
import android.os.Build
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationChannelGroupCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.google.gson.reflect.TypeToken
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.api.util.UnauthedApi
import com.renlabex.common.android.data.api.entity.DevicesRegistrationRequestBody
import com.renlabex.common.android.data.persistence.MutableObjectValue
import com.renlabex.common.android.data.persistence.secure.SecureStore
import com.renlabex.common.android.data.persistence.secure.SecureStoreKey
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.feature.activity.ActivityType
import com.renlabex.common.android.data.service.user.ActiveUserPreview
import com.renlabex.common.android.data.service.user.UserService
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.isNotPresent
import com.renlabex.common.android.utility.extension.rx.catchDataErrorInto
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.retryOnNetworkError
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.notification.UserNotificationsEnabledStatus
import com.renlabex.education.android.data.service.notification.UserNotificationsEnabledStatus.Enabled
import com.renlabex.education.android.data.service.notification.UserNotificationsEnabledStatus.NotDetermined
import com.renlabex.education.android.data.service.notification.UserNotificationsEnabledStatus.SystemDisabled
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import timber.log.Timber
import java.util.Locale
import java.util.TimeZone

/**
 * Most of the behaviour runs only after start() has subscribed its pipelines. Before that,
 * register(), deregister() and updatePostNotificationsPermission() only push values into relays or
 * the stored token, and nothing reacts to them yet.
 */
class NotificationRegistrationServiceImpl(
    @ApplicationContext private val context: Context,
    internal val platform: String,
    internal val sku: String,
    internal val versionName: String,
    internal val sessionService: SessionService,
    private val userService: UserService,
    private val unauthenticatedApi: UnauthedApi,
    private val secureStore: SecureStore,
    internal val backgroundScheduler: Scheduler,
    private val processLifecycleObservable: Observable<Lifecycle.Event>,
    private val localeChangedObservable: Observable<Unit>,
) : InternalNotificationRegistrationService {

    private val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)

    /**
     * An empty Optional means the permission state is not yet known, or a request is pending.
     * Below Android 13 (Tiramisu) there is no runtime permission, so it starts as granted and
     * requestPostNotificationsPermission() never resets it.
     */
    private val postNotificationsPermissionRelay: BehaviorRelay<Optional<Boolean>> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BehaviorRelay.createDefault(Optional.empty())
        } else {
            BehaviorRelay.createDefault(Optional.of(true))
        }

    /**
     * Forces notificationManager.areNotificationsEnabled() to be read again between process
     * lifecycle events, for example right after a permission result.
     */
    private val recheckAreNotificationsEnabledRelay = PublishRelay.create<Unit>()

    // Signals that the currently stored device token should be removed from the backend
    private val deregisterRemoteNotificationRelay = PublishRelay.create<Unit>()

    /**
     * Collects errors from both the register and delete calls; catchDataErrorInto routes DataError
     * failures here instead of ending the pipelines.
     */
    internal val deviceRegistrationErrorRelay = PublishRelay.create<DataError>()

    /**
     * These ids are recreated at startup and on locale change. ensureChannelGroup() also uses them
     * to decide whether a channel joins the default group.
     */
    private val defaultChannelIds = listOf(
        "story",
        "moment",
        "note",
        "community_post",
        "conversation",
        "planning_cycle",
        "unknown",
    )

    /**
     * The stored token. Its valueObservable emits Optionals, and an absent value means no token
     * has been saved yet.
     */
    private val fcmTokenValue: MutableObjectValue<String> = secureStore.value(
        key = SecureStoreKey.FcmToken,
        type = object : TypeToken<String>() {}.type,
    )

    /**
     * Three inputs are combined, and a missing token or an undetermined permission gives
     * NotDetermined. For example, token present, permission Optional(true) and system switch off
     * gives SystemDisabled; token present, permission Optional(false) also gives SystemDisabled.
     * The shared replay hands the latest status to late subscribers, such as the registration
     * pipeline in start().
     */
    override val deviceNotificationAuthorizationStatusObservable: Observable<UserNotificationsEnabledStatus> =
        Observable.combineLatest(
            processLifecycleObservable
                .map { }
                .mergeWith(recheckAreNotificationsEnabledRelay)
                .map { notificationManager.areNotificationsEnabled() }
                .distinctUntilChanged(),
            postNotificationsPermissionRelay.distinctUntilChanged(),
            fcmTokenValue.valueObservable.map { it.isPresent }.distinctUntilChanged(),
            { areNotificationsEnabled, postNotificationsPermissionGranted, tokenExists ->
                if (
                    !tokenExists || postNotificationsPermissionGranted.isNotPresent
                ) {
                    NotDetermined
                } else if (postNotificationsPermissionGranted.get() && areNotificationsEnabled) {
                    Enabled
                } else {
                    SystemDisabled
                }
            },
        )
            .distinctUntilChanged()
            .replayingShare()

    override val deviceRegistrationErrorObservable: Observable<DataError> =
        deviceRegistrationErrorRelay

    /**
     * Because the relay is a BehaviorRelay, a subscriber on Android 13+ receives one emission
     * straight away while the permission is still unknown. It receives another after each call to
     * requestPostNotificationsPermission().
     */
    override val requestPostNotificationsPermissionObservable: Observable<Unit> =
        postNotificationsPermissionRelay
            .filter { it.isNotPresent }
            .map {}

    /**
     * Subscribes each pipeline once and does not keep the subscriptions. These pipelines cover
     * token fetch, channel group naming, channel refresh, registration while Enabled, deletion of
     * replaced tokens, and a one-off startup delete of a stored token when there are no sessions.
     * A final pipeline calls cancelAll() whenever the session list turns empty.
     */
    override fun start() {
        // Fetch and register the current token
        Firebase.messaging.token.addOnCompleteListener(
            OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    // On failure no token is stored, so the status stays NotDetermined unless a
                    // token was saved earlier.
                    Timber.w(task.exception, "Fetching FCM registration token failed")
                    return@OnCompleteListener
                }
                register(task.result)
            },
        )

        // The group name follows the active user's display name, and it is re-applied when the
        // locale changes, in case the fallback title is in use.
        userService.activeUserObservable
            .switchMap { activeUser ->
                Observable
                    .merge(
                        Observable.just(Unit),
                        localeChangedObservable, // when the locale changes, we'll need to refresh the channel group name
                    )
                    .map { activeUser }
            }
            .observeOnMain()
            .subscribe { activeUser ->
                getOrCreateChannelGroup(activeUser.unwrap())
            }

        Observable
            .merge(
                Observable.just(Unit),
                localeChangedObservable, // recreate channels so we update localization-backed strings
            )
            .observeOnMain()
            .subscribe {
                // forceUpdate skips the existing-channel shortcut, so the name and description are
                // re-read from resources in the current locale.
                defaultChannelIds.forEach { type ->
                    getOrCreateChannel(type, forceUpdate = true)
                }
            }

        // switchMap drops in-flight registrations as soon as the status leaves Enabled.
        // Registration also restarts when the token or the session list changes. With two
        // sessions, both session APIs receive the same body with multiUser = true; with one
        // session it is false.
        deviceNotificationAuthorizationStatusObservable
            .switchMap { deviceNotificationSettingsStatus ->
                if (
                    deviceNotificationSettingsStatus != Enabled
                ) {
                    Observable.empty()
                } else {
                    fcmTokenValue.valueObservable.filterNull()
                        .distinctUntilChanged()
                        .switchMap { deviceToken ->
                            sessionService.sessionsObservable.switchMap { sessions ->
                                if (sessions.isEmpty()) {
                                    Observable.empty()
                                } else {
                                    val body = DevicesRegistrationRequestBody(
                                        token = deviceToken,
                                        platformType = platform,
                                        sku = sku,
                                        deviceLocale = Locale.getDefault().toLanguageTag(),
                                        version = versionName,
                                        timezone = TimeZone.getDefault().id,
                                        multiUser = sessions.size > 1,
                                    )

                                    Observable
                                        .merge(
                                            sessions.map { session ->
                                                session.api.devices
                                                    .register(body)
                                                    .subscribeOn(backgroundScheduler)
                                                    .andThen(Observable.just(Unit))
                                                    .retryOnNetworkError()
                                                    .catchDataErrorInto(deviceRegistrationErrorRelay)
                                            },
                                        )
                                }
                            }
                        }
                }
            }
            .subscribe()

        // The first switchMap waits for one deregister signal per token value and passes on the
        // token that was stored at that moment. The second switchMap is only replaced when the
        // next deregister signal arrives, so a delete already in flight is not cancelled when a
        // new token is saved.
        fcmTokenValue.valueObservable
            .switchMap { maybeDeviceToken ->
                if (maybeDeviceToken.isNotPresent) {
                    // if already deregistered, then we can stop early
                    Observable.empty()
                } else {
                    // wait for one deregister request, then pass the current token on for remote removal
                    deregisterRemoteNotificationRelay.take(1).map { maybeDeviceToken.get() }
                }
            }
            .switchMap { deviceToken ->
                // Remove the token from the backend
                unauthenticatedApi.devices
                    .delete(deviceToken)
                    .subscribeOn(backgroundScheduler)
                    .retryOnNetworkError()
                    .andThen(Observable.just(Unit))
                    .catchDataErrorInto(this.deviceRegistrationErrorRelay)
            }
            .subscribe()

        // if we find ourselves without a session and we have
        // a deviceToken stored (implying we would have sent it in
        // the past), then we should remove it from the backend
        fcmTokenValue.valueObservable.take(1)
            .filterNull()
            .flatMap { deviceToken ->
                sessionService.sessionsObservable
                    .take(1)
                    .filter { it.isEmpty() }
                    .map { deviceToken }
            }
            .flatMap { deviceToken ->
                unauthenticatedApi.devices
                    .delete(deviceToken)
                    .retryOnNetworkError()
                    .subscribeOn(backgroundScheduler)
                    .andThen(Observable.just(Unit))
                    .catchDataErrorInto(this.deviceRegistrationErrorRelay)
            }
            .subscribe()

        // if we find ourselves without a session (we're signed out), clear all notifications
        sessionService.sessionsObservable
            .map { it.isEmpty() }
            .distinctUntilChanged()
            .filter { it }
            .subscribe { notificationManager.cancelAll() }
    }

    /**
     * The signal must be sent before the new value is stored. That way the deregister pipeline
     * still holds the old token. For example, with "A" stored and "B" arriving, "A" is deleted
     * remotely, then "B" is saved and registered. If no token was stored yet, the signal is
     * ignored, and an identical token does nothing.
     */
    override fun register(token: String) {
        if (fcmTokenValue.value != token) {
            deregisterRemoteNotificationRelay.accept(Unit)
            fcmTokenValue.value = token
        }
    }

    override fun updatePostNotificationsPermission(isGranted: Boolean) {
        // Also triggers a recheck of the system switch, because the permission dialog can change
        // it without a lifecycle event.
        postNotificationsPermissionRelay.accept(isGranted.toOptional())
        recheckAreNotificationsEnabledRelay.accept(Unit)
    }

    override fun getOrCreateChannel(type: ActivityType): NotificationChannelCompat {
        // Passes the type's name through as the channel id. An existing channel is returned
        // unchanged, and an unmatched name falls through to the unknown title and description.
        return getOrCreateChannel(type.name, forceUpdate = false)
    }

    @Suppress("CyclomaticComplexMethod")
    private fun getOrCreateChannel(type: String, forceUpdate: Boolean = false): NotificationChannelCompat {
        // Only a forced refresh rebuilds a channel that already exists.
        if (!forceUpdate) {
            notificationManager.getNotificationChannelCompat(type)
                ?.let { return it }
        }

        // Set only in the fallback branch and used below to raise the importance. Both "unknown"
        // and any unlisted id reach that branch.
        var isUnknown = false
        val name = when (type) {
            "planning_cycle" -> {
                context.getString(R.string.notification_channel_title_planning_cycle)
            }

            "moment" -> {
                context.getString(R.string.notification_channel_title_moment)
            }

            "note" -> {
                context.getString(R.string.notification_channel_title_note)
            }

            "story" -> {
                context.getString(R.string.notification_channel_title_story)
            }

            "conversation" -> {
                context.getString(R.string.notification_channel_title_conversation)
            }

            "community_post" -> {
                context.getString(R.string.notification_channel_title_community_post)
            }

            else -> {
                isUnknown = true
                context.getString(R.string.notification_channel_title_unknown)
            }
        }
        val description = when (type) {
            "planning_cycle" -> {
                context.getString(R.string.notification_channel_description_planning_cycle)
            }

            "moment" -> {
                context.getString(R.string.notification_channel_description_moment)
            }

            "note" -> {
                context.getString(R.string.notification_channel_description_note)
            }

            "story" -> {
                context.getString(R.string.notification_channel_description_story)
            }

            "conversation" -> {
                context.getString(R.string.notification_channel_description_conversation)
            }

            "community_post" -> {
                context.getString(R.string.notification_channel_description_community_post)
            }

            else -> {
                context.getString(R.string.notification_channel_description_unknown)
            }
        }

        // The group id is null for "unknown" and for ids outside defaultChannelIds, so those
        // channels are created without a group.
        val channel = NotificationChannelCompat.Builder(
            type,
            NotificationManagerCompat.IMPORTANCE_DEFAULT,
        )
            .setVibrationEnabled(true)
            .setLightColor(context.getColor(R.color.education_blue))
            .setLightsEnabled(true)
            .setName(name)
            .setDescription(description)
            .setGroup(ensureChannelGroup(type)?.id)
            .apply {
                // Fallback channels get high importance, while every listed type keeps the default
                // importance.
                if (isUnknown) {
                    setImportance(NotificationManagerCompat.IMPORTANCE_HIGH)
                }
            }
            .build()

        // Creating a channel whose id already exists updates its name and description on Android.
        // This is what the forced locale refresh depends on.
        notificationManager.createNotificationChannel(channel)

        return channel
    }

    /**
     * Returns the existing default group as it is, so this never overwrites the user-based name
     * set by getOrCreateChannelGroup(). It only creates the group, with the default title, when
     * none exists yet.
     */
    private fun ensureChannelGroup(type: String): NotificationChannelGroupCompat? {
        if (type == "unknown" ||
            type !in defaultChannelIds
        ) {
            return null
        }

        val groups = notificationManager.getNotificationChannelGroupsCompat()

        val existingDefaultGroup = groups.firstOrNull { it.id == Default }

        if (existingDefaultGroup != null) {
            return existingDefaultGroup
        }

        val group = NotificationChannelGroupCompat.Builder(Default)
            .setName(context.getString(R.string.notification_channel_group_default_title))
            .build()

        notificationManager.createNotificationChannelGroup(group)

        return group
    }

    /**
     * Always recreates the single group under the shared id, which renames it. A null user falls
     * back to the default title.
     */
    private fun getOrCreateChannelGroup(user: ActiveUserPreview?): NotificationChannelGroupCompat {
        val group = NotificationChannelGroupCompat.Builder(Default)
            .setName(
                user?.displayName
                    ?: context.getString(R.string.notification_channel_group_default_title),
            )
            .build()

        notificationManager.createNotificationChannelGroup(group)

        return group
    }

    override fun deregister(userId: String) {
        // Asks the deregister pipeline to delete the currently stored token. userId is not read
        // here, and the local token is left in place.
        deregisterRemoteNotificationRelay.accept(Unit)
    }

    override fun requestPostNotificationsPermission() {
        // Resetting the relay to empty makes requestPostNotificationsPermissionObservable emit and
        // sets the status to NotDetermined. The status stays that way until
        // updatePostNotificationsPermission() reports a result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            postNotificationsPermissionRelay.accept(Optional.empty())
        }
    }

    private companion object {
        /**
         * The one group id shared by the user-named group and the default group.
         */
        const val Default = "default"
    }
}
