/*
 * Declares the daemon's registration surface. Permission results come in through
 * updatePostNotificationsPermission. requestPostNotificationsPermissionObservable emits Unit as a
 * bare signal with no payload. register takes a token string, and getOrCreateChannel maps an
 * activity type to a channel.
 */
package com.renlabex.education.android.data.service.notification.registration

import androidx.core.app.NotificationChannelCompat
import com.renlabex.common.android.data.service.Daemon
import com.renlabex.common.android.data.service.feature.activity.ActivityType
import io.reactivex.rxjava3.core.Observable
import kotlin.Unit

/**
 * This service is responsible for device notification channel setup and push notification
 * registration.
 */
interface NotificationRegistrationService : Daemon {

    fun updatePostNotificationsPermission(isGranted: Boolean)

    val requestPostNotificationsPermissionObservable: Observable<Unit>

    fun register(token: String)

    fun getOrCreateChannel(type: ActivityType): NotificationChannelCompat

}
