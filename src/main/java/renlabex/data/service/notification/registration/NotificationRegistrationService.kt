/*
 * Contract for a daemon that registers a push token, asks for the post-notifications permission
 * through an observable and takes back the user's answer, and returns a notification channel for
 * each activity type.
 */
package renlabex.data.service.notification.registration

import androidx.core.app.NotificationChannelCompat

import io.reactivex.rxjava3.core.Observable

import kotlin.Unit

import renlabex.data.service.Daemon
import renlabex.data.service.feature.activity.ActivityType

interface NotificationRegistrationService : Daemon {
    fun register(token: String)

    val requestPostNotificationsPermissionObservable: Observable<Unit>
    fun updatePostNotificationsPermission(isGranted: Boolean)

    fun getOrCreateChannel(type: ActivityType): NotificationChannelCompat
}
