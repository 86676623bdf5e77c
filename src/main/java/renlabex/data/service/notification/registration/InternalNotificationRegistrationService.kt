/*
 * Extends the public registration contract with internal members: streams of the device's
 * notification authorization status and of registration errors, deregistration by user id, and a
 * post-notifications permission prompt.
 */
package renlabex.data.service.notification.registration

import io.reactivex.rxjava3.core.Observable

import renlabex.data.service.DataError
import renlabex.data.service.notification.UserNotificationsEnabledStatus

interface InternalNotificationRegistrationService : NotificationRegistrationService {
    val deviceNotificationAuthorizationStatusObservable: Observable<UserNotificationsEnabledStatus>
    val deviceRegistrationErrorObservable: Observable<DataError>

    fun deregister(userId: String)

    fun requestPostNotificationsPermission()
}
