/*
 * Keeps the device's push token in secure storage, works out whether notifications are effectively
 * enabled, builds the notification channels and their group, and registers or deletes the token
 * with the backend. start() wires every long-lived subscription, so nothing is registered,
 * deregistered or created until it runs. register() and deregister() only push signals and the
 * stored token into relays; the pipelines set up in start() then make the network calls. All
 * network failures go into one error relay that callers observe.
 */
package renlabex.data.service.notification.registration

import android.content.Context
import android.os.Build
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationChannelGroupCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import com.google.firebase.Firebase
import com.google.firebase.messaging.messaging
import com.google.gson.reflect.TypeToken
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.Function3
import java.util.Locale
import java.util.Optional
import java.util.TimeZone
import renlabex.R
import renlabex.data.api.entity.DevicesRegistrationRequestBody
import renlabex.data.api.util.UnauthedApi
import renlabex.data.persistence.MutableObjectValue
import renlabex.data.persistence.secure.SecureStore
import renlabex.data.persistence.secure.SecureStoreKey
import renlabex.data.service.DataError
import renlabex.data.service.feature.activity.ActivityType
import renlabex.data.service.notification.UserNotificationsEnabledStatus
import renlabex.data.service.user.ActiveUserPreview
import renlabex.data.service.user.UserService
import renlabex.data.session.SessionService
import renlabex.utility.extension.isNotPresent
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.catchDataErrorInto
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.retryOnNetworkError
import timber.log.Timber

/**
 * The token source, the session list, the permission relay and lifecycle events all feed the
 * status observable. That status in turn gates the registration pipeline, so the backend sees a
 * token only while notifications are fully enabled.
 */
internal class NotificationRegistrationServiceImpl(
  @ApplicationContext private val context: Context,
  private val platform: String,
  private val sku: String,
  private val versionName: String,
  private val sessionService: SessionService,
  private val userService: UserService,
  private val unauthenticatedApi: UnauthedApi,
  private val secureStore: SecureStore,
  private val backgroundScheduler: Scheduler,
  private val processLifecycleObservable: Observable<Lifecycle.Event>,
  private val localeChangedObservable: Observable<Unit>
) : InternalNotificationRegistrationService {
  /**
   * From API 33 on, the state starts empty, meaning unknown. Because a BehaviorRelay replays it,
   * requestPostNotificationsPermissionObservable emits as soon as it is subscribed. Older versions
   * have no runtime POST_NOTIFICATIONS permission, so the state starts as granted.
   */
  private val postNotificationsPermissionRelay: BehaviorRelay<Optional<Boolean>> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) BehaviorRelay.createDefault(Optional.empty()) else BehaviorRelay.createDefault(Optional.of(true))
  // We need to track both the system notification authorisation state and post notification
  // permission state.
  private val recheckAreNotificationsEnabledRelay = PublishRelay.create<Unit>()
  private val notificationManager = NotificationManagerCompat.from(context)
  /**
   * Each signal deletes whatever token is stored at that moment. That is why register() fires it
   * before saving a new token.
   */
  private val deregisterRemoteNotificationRelay: PublishRelay<Unit> = PublishRelay.create()
  /**
   * This is a PublishRelay, so an error raised before anyone subscribes is not kept.
   */
  private val deviceRegistrationErrorRelay: PublishRelay<DataError> = PublishRelay.create()
  /**
   * These channels are rebuilt at start and on every locale change. Every id except "unknown" gets
   * the default group.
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

  private val fcmTokenValue: MutableObjectValue<String> =
    secureStore.value(SecureStoreKey.FcmToken, object : TypeToken<String>() {}.type)
  /**
   * Converts the stored value into java.util.Optional; it is empty when no token has been saved.
   */
  private val fcmTokenObservable: Observable<Optional<String>> =
    fcmTokenValue.valueObservable.map { Optional.ofNullable(it.orElse(null)) }

  /**
   * combineLatest emits nothing until all three sources have emitted. A lifecycle event or a
   * recheck signal re-reads areNotificationsEnabled. Example: token present, permission
   * Optional.of(true), system switch off gives SystemDisabled; no token gives NotDetermined
   * whatever the other two say.
   */
  override val deviceNotificationAuthorizationStatusObservable: Observable<UserNotificationsEnabledStatus> =
    Observable.combineLatest(
      processLifecycleObservable
        .map { }
        .mergeWith(recheckAreNotificationsEnabledRelay)
        .map { notificationManager.areNotificationsEnabled() }
        .distinctUntilChanged(),
      postNotificationsPermissionRelay.distinctUntilChanged(),
      fcmTokenObservable
        .map { it.isPresent }
        .distinctUntilChanged(),
      Function3 { notificationsEnabled: Boolean, postNotificationsPermission: Optional<Boolean>, hasRegistrationToken: Boolean ->
        if (!hasRegistrationToken) {
          return@Function3 UserNotificationsEnabledStatus.NotDetermined
        }

        // An empty permission means it has not been asked for yet; that same state is what fires
        // requestPostNotificationsPermissionObservable.
        return@Function3 if (postNotificationsPermission.isNotPresent())
          UserNotificationsEnabledStatus.NotDetermined
        else if (postNotificationsPermission.unwrap()!! && notificationsEnabled)
          UserNotificationsEnabledStatus.Enabled
        else
          UserNotificationsEnabledStatus.SystemDisabled
      }
    )
      .distinctUntilChanged()
      .replayingShare()

  override val deviceRegistrationErrorObservable: Observable<DataError> =
    deviceRegistrationErrorRelay

  /**
   * Emits once each time the relay holds empty: the replayed initial value on API 33+, and every
   * call to requestPostNotificationsPermission().
   */
  override val requestPostNotificationsPermissionObservable: Observable<Unit> = postNotificationsPermissionRelay.filter { it.isNotPresent() }.map { }

  override fun start() {
    // The token is fetched asynchronously. A failure is only logged and never retried. A success
    // goes through register(), which ignores a token equal to the stored one.
    Firebase.messaging.token.addOnCompleteListener { task ->
      if (!task.isSuccessful) {
        Timber.w(task.exception, "Fetching FCM registration token failed")
        return@addOnCompleteListener
      }
      register(task.result)
    }

    // Rebuilds the "default" group, named after the active user, whenever the user changes. The
    // inner merge re-emits the same user on a locale change, so the fallback title follows the
    // language.
    userService.activeUserObservable
      .switchMap { activeUser -> Observable.merge(Observable.just(Unit), localeChangedObservable).map { activeUser } }
      .observeOnMain()
      .subscribe { activeUser ->
        getOrCreateChannelGroup(activeUser.unwrap())
      }

    // just(Unit) runs this once at start. overwrite = true rebuilds each channel so its name and
    // description come out in the current locale.
    Observable.merge(Observable.just(Unit), localeChangedObservable)
      .observeOnMain()
      .subscribe {
        for (id in defaultChannelIds) {
          getOrCreateChannel(id, overwrite = true)
        }
      }

    // switchMap drops in-flight registrations whenever the status leaves Enabled, the token
    // changes or the session list changes. Every session registers the same token. Example: two
    // sessions give two requests, each with sharedRegistration = true.
    deviceNotificationAuthorizationStatusObservable
      .switchMap { authorised ->
        if (authorised != UserNotificationsEnabledStatus.Enabled)
          return@switchMap Observable.empty()
        fcmTokenObservable
          .filterNull()
          .distinctUntilChanged()
          .switchMap { deviceToken: String ->
            sessionService.sessionsObservable.switchMap { sessions ->
              if (sessions.isEmpty()) {
                // With no sessions there is nobody to register for, so this branch emits nothing.
                return@switchMap Observable.empty<Unit>()
              }
              // The locale and time zone are read when the session list emits, not when they
              // change.
              val currentLocale = Locale.getDefault().toLanguageTag()
              val currentTimeZone = TimeZone.getDefault().id
              val multipleSessions = sessions.count() > 1
              val requests = sessions
                .map { session ->
                  session.api.devices.register(
                    DevicesRegistrationRequestBody(
                      token = deviceToken,
                      platform = platform,
                      sku = sku,
                      locale = currentLocale,
                      version = versionName,
                      timeZone = currentTimeZone,
                      sharedRegistration = multipleSessions
                    )
                  ).subscribeOn(backgroundScheduler)
                    .andThen(Observable.just(Unit))
                    .retryOnNetworkError()
                    .catchDataErrorInto(deviceRegistrationErrorRelay)
                }
              // The per-session requests run in parallel.
              Observable.merge(requests)
            }
          }
      }
      .subscribe()

    // A missing token means there is nothing to delete, so no deregistration signal is listened
    // for. In the next stage, a newer delete cancels an unfinished one.
    fcmTokenObservable
      .switchMap { deviceTokenOptional ->
        if (deviceTokenOptional.isNotPresent()) {
          return@switchMap Observable.empty()
        }
        // take(1) captures the token current at the time of each signal, repeat keeps waiting for
        // later signals for the same token, and a token change restarts the wait.
        deregisterRemoteNotificationRelay
          .take(1L)
          .map { deviceTokenOptional.get() }
          .repeat()
      }
      .switchMap { token ->
        unauthenticatedApi.devices.delete(token)
          .subscribeOn(backgroundScheduler)
          .retryOnNetworkError()
          .andThen(Observable.just(Unit))
          .catchDataErrorInto(deviceRegistrationErrorRelay)
      }
      .subscribe()

    // This runs once per start: it reads only the first token and the first session list. If the
    // user is logged out while a token is still stored, that token is deleted from the backend a
    // single time.
    val clearNotificationsOnLogout: Observable<Unit> =
    fcmTokenObservable
      .take(1L)
      .filterNull()
      .flatMap { token: String ->
        sessionService.sessionsObservable
          .take(1L)
          .filter { it.isEmpty() }
          .map { token }
      }
      .flatMap { token: String ->
        unauthenticatedApi.devices.delete(token)
          .retryOnNetworkError()
          .subscribeOn(backgroundScheduler)
          .andThen(Observable.just(Unit))
          .catchDataErrorInto(deviceRegistrationErrorRelay)
      }

    // Emits when there are no sessions at start, and again each time the session list goes from
    // non-empty to empty.
    val clearAllNotifications: Observable<Boolean> =
      sessionService.sessionsObservable
        .map { it.isEmpty() }
        .distinctUntilChanged()
        .filter { isLoggedOut -> isLoggedOut }

    clearNotificationsOnLogout.subscribe()

    // cancelAll removes every notification this app has posted, so a logged-out device shows
    // nothing left from the previous account.
    clearAllNotifications.subscribe { notificationManager.cancelAll() }
  }

  override fun register(token: String) {
    // A token that is already stored is ignored, so the backend does not see a redundant delete
    // followed by re-registration.
    if (fcmTokenValue.value == token)
      return
    // The signal goes out before the token is saved, so the deregistration listener is still bound
    // to the old token. If the new token were saved first, the listener could already have
    // switched to it and would delete the token just saved.
    deregisterRemoteNotificationRelay.accept(Unit)
    fcmTokenValue.value = token
  }

  override fun updatePostNotificationsPermission(isGranted: Boolean) {
    postNotificationsPermissionRelay.accept(isGranted.toOptional())
    // A permission change can flip areNotificationsEnabled without any lifecycle event, so the
    // system switch is read again here.
    recheckAreNotificationsEnabledRelay.accept(Unit)
  }

  /**
   * The enum name is used as the channel id. An id outside the literal cases gets the "unknown"
   * title and description, high importance and no group.
   */
  override fun getOrCreateChannel(type: ActivityType): NotificationChannelCompat = getOrCreateChannel(
    channelId = type.name,
  )

  private fun getOrCreateChannel(channelId: String, overwrite: Boolean = false): NotificationChannelCompat {
    // Without overwrite, a channel that already exists is returned unchanged, keeping its current
    // name and description.
    if (!overwrite) {
      val existingChannel = notificationManager.getNotificationChannelCompat(channelId)
      if (existingChannel != null) {
        return existingChannel
      }
    }

    // Only ids that fall to the else branch, including "unknown" itself, are raised to
    // IMPORTANCE_HIGH.
    var needsHigherImportance = false
    val channelName = when (channelId) {
      "story" -> context.getString(R.string.notification_channel_title_story)
      "moment" -> context.getString(R.string.notification_channel_title_moment)
      "note" -> context.getString(R.string.notification_channel_title_note)
      "community_post" -> context.getString(R.string.notification_channel_title_community_post)
      "conversation" -> context.getString(R.string.notification_channel_title_conversation)
      "planning_cycle" -> context.getString(R.string.notification_channel_title_planning_cycle)
      else -> {
        needsHigherImportance = true
        context.getString(R.string.notification_channel_title_unknown)
      }
    }
    val channelDescription = when (channelId) {
      "moment" -> context.getString(R.string.notification_channel_description_moment)
      "story" -> context.getString(R.string.notification_channel_description_story)
      "note" -> context.getString(R.string.notification_channel_description_note)
      "community_post" -> context.getString(R.string.notification_channel_description_community_post)
      "conversation" -> context.getString(R.string.notification_channel_description_conversation)
      "planning_cycle" -> context.getString(R.string.notification_channel_description_planning_cycle)
      else -> context.getString(R.string.notification_channel_description_unknown)
    }
    // A null group from ensureChannelGroup leaves the channel ungrouped.
    val channelBuilder = NotificationChannelCompat.Builder(channelId, NotificationManagerCompat.IMPORTANCE_DEFAULT)
      .setVibrationEnabled(true)
      .setLightColor(context.getColor(R.color.brand))
      .setLightsEnabled(true)
      .setName(channelName)
      .setDescription(channelDescription)
      .setGroup(ensureChannelGroup(channelId)?.id)
      .apply {
        if (needsHigherImportance) setImportance(NotificationManagerCompat.IMPORTANCE_HIGH)
      }

    val channel = channelBuilder.build()
    notificationManager.createNotificationChannel(channel)
    return channel
  }

  // Only known, categorised channels are placed in the default group.
  private fun ensureChannelGroup(channelId: String): NotificationChannelGroupCompat? {
    // "unknown" is in defaultChannelIds, but this check still keeps it out of the group. For any
    // other listed id, an existing "default" group is reused; otherwise one is created with the
    // generic title.
    val channelIsUncategorised = channelId == "unknown"
    if (channelIsUncategorised || !defaultChannelIds.contains(channelId)) {
      return null
    }

    val existingGroup =
      notificationManager.notificationChannelGroupsCompat
        .find { it.id == "default" }
    if (existingGroup != null) {
      return existingGroup
    }

    val group = NotificationChannelGroupCompat.Builder("default")
      .setName(context.getString(R.string.notification_channel_group_default_title))
      .build()
    notificationManager.createNotificationChannelGroup(group)
    return group
  }

  /**
   * Uses the same "default" id as ensureChannelGroup, and is submitted on every call. With no
   * active user, the generic title is used.
   */
  private fun getOrCreateChannelGroup(user: ActiveUserPreview?): NotificationChannelGroupCompat {
    val group = NotificationChannelGroupCompat.Builder("default")
      .setName(user?.displayName ?: context.getString(R.string.notification_channel_group_default_title))
      .build()
    notificationManager.createNotificationChannelGroup(group)
    return group
  }

  override fun deregister(userId: String) {
    // userId is not used; the token stored when the signal arrives is the one deleted.
    deregisterRemoteNotificationRelay.accept(Unit)
  }

  override fun requestPostNotificationsPermission() {
    // Resetting to empty sets the status to NotDetermined and re-fires the permission request
    // until updatePostNotificationsPermission() reports a result. Below API 33 this does nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      postNotificationsPermissionRelay.accept(Optional.empty())
    }
  }
}
