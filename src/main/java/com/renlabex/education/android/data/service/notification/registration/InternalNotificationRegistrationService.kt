/*
 * Extends the registration service with more members: a stream of device registration errors, a
 * stream of the notification authorization status, a call to request the post-notifications
 * permission, and deregistration for a given user id.
 */
package com.renlabex.education.android.data.service.notification.registration

import com.renlabex.common.android.data.service.DataError
import com.renlabex.education.android.data.service.notification.UserNotificationsEnabledStatus
import io.reactivex.rxjava3.core.Observable

interface InternalNotificationRegistrationService : NotificationRegistrationService {

    val deviceRegistrationErrorObservable: Observable<DataError>

    val deviceNotificationAuthorizationStatusObservable: Observable<UserNotificationsEnabledStatus>

    fun requestPostNotificationsPermission()

    fun deregister(userId: String)
}
