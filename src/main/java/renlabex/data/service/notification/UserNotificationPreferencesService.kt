/*
 * Defines how a user's notification preferences are read and changed. Setters and the test push
 * are requests that return nothing. Their results show up through the preview, list, count and
 * status streams.
 */
package renlabex.data.service.notification

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.CountableService
import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.WorkService
import renlabex.data.service.notification.entity.UserNotificationPreferenceDescriptor
import renlabex.data.service.notification.preview.UserNotificationPreferencePreview
import renlabex.data.service.notification.preview.element.SingleSelectOption
import renlabex.utility.diff.DiffedResult

interface UserNotificationPreferencesService :
        FeatureScopedServiceType,
        WorkService,
        CountableService {

    /**
     * Fire-and-forget; the new value appears through previewObservable once it has been written
     * locally.
     */
    fun setBooleanPreference(descriptor: UserNotificationPreferenceDescriptor,
                             value: Boolean)

    fun setToggleSelectPreference(descriptor: UserNotificationPreferenceDescriptor,
                                  value: SingleSelectOption)

    fun previewObservable(descriptor: UserNotificationPreferenceDescriptor): Observable<UserNotificationPreferencePreview>

    /**
     * Only queues the request; the prompt appears only if the app is backgrounded soon after.
     */
    fun queueAskForPostNotificationsPermissions()

    val remoteNotificationsEnabledStatusObservable: Observable<UserNotificationsEnabledStatus>

    val emailNotificationPreferencesObservable: Observable<DiffedResult<UserNotificationPreferenceDescriptor>>

    val remoteNotificationPreferencesObservable: Observable<DiffedResult<UserNotificationPreferenceDescriptor>>

    fun sendTestPushNotification()
}
