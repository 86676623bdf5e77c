/*
 * Contract for viewing and changing a user's notification preferences. It offers observables for
 * device authorization status, diffed lists of push and email preference descriptors, and a
 * preview stream for each descriptor, plus setters that return at once. The setters, test push and
 * permission calls return Unit, so their results arrive only through the observables.
 */
package com.renlabex.education.android.data.service.notification

import com.renlabex.common.android.data.service.CountableService
import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.common.android.data.service.WorkService
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.education.android.data.service.notification.entity.UserNotificationPreferenceDescriptor
import com.renlabex.education.android.data.service.notification.preview.UserNotificationPreferencePreview
import com.renlabex.education.android.data.service.notification.preview.element.SingleSelectOption
import io.reactivex.rxjava3.core.Observable

interface UserNotificationPreferencesService : FeatureScopedServiceType, WorkService, CountableService {

    val remoteNotificationsEnabledStatusObservable: Observable<UserNotificationsEnabledStatus>
    val emailNotificationPreferencesObservable: Observable<DiffedResult<UserNotificationPreferenceDescriptor>>
    val remoteNotificationPreferencesObservable: Observable<DiffedResult<UserNotificationPreferenceDescriptor>>

    fun previewObservable(descriptor: UserNotificationPreferenceDescriptor): Observable<UserNotificationPreferencePreview>
    /**
     * Queues a permission request that the implementation makes only after the app has been
     * backgrounded.
     */
    fun queueAskForPostNotificationsPermissions(): Unit
    fun sendTestPushNotification(): Unit
    fun setBooleanPreference(descriptor: UserNotificationPreferenceDescriptor, value: Boolean): Unit
    fun setToggleSelectPreference(descriptor: UserNotificationPreferenceDescriptor, value: SingleSelectOption): Unit
}
