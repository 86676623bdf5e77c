/*
 * Declares the values the settings feature observes about the active user, the active centre and
 * notification status, plus a single action that logs the active user out.
 */
package com.renlabex.education.android.data.service.feature.settings

import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.notification.UserNotificationsEnabledStatus

import io.reactivex.rxjava3.core.Observable

interface SettingsService : FeatureScopedServiceType {
    val activeUserNameObservable: Observable<Optional<String>>

    val activeUserAvatarUrlObservable: Observable<Optional<String>>

    val activeUserCanSwitchCentresObservable: Observable<Boolean>

    val activeCentreNameObservable: Observable<Optional<String>>

    val remoteNotificationsEnabledStatusObservable: Observable<UserNotificationsEnabledStatus>

    /**
     * Ends the active user's session rather than only clearing cached values.
     */
    fun logoutActiveUser()
}
