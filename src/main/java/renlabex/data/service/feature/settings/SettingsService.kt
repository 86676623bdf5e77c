package renlabex.data.service.feature.settings

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.notification.UserNotificationsEnabledStatus
import java.util.Optional

/**
 * Provides available settings information from the user service and session service
 *
 * Screens which would like to display this information should implement an Viewmodel which
 * then takes an instance of this service as a dependency, meanwhile implementing the observation
 * of the [activeUserNameObservable]
 */
interface SettingsService : FeatureScopedServiceType {

    /**
     * An observable which emits the active user's display name.
     */
    val activeUserNameObservable: Observable<Optional<String>>

    /**
     * Avatar Url
     */
    val activeUserAvatarUrlObservable: Observable<Optional<String>>

    /**
     * True if active user can switch centres and needs to see the option.
     */
    val activeUserCanSwitchCentresObservable: Observable<Boolean>

    /**
     * An observable which emits the current active centres' name
     */
    val activeCentreNameObservable: Observable<Optional<String>>

    /**
     * Reflects the device-level notification authorisation status, not a per-user preference.
     */
    val remoteNotificationsEnabledStatusObservable: Observable<UserNotificationsEnabledStatus>

    /**
     * A method to destroy the active session and returning to the login state
     */
    fun logoutActiveUser()
}
