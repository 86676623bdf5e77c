/*
 * Derives user, centre and notification values from the user service, the active education session
 * and notification registration. All of them are Rx streams built once, at construction. Values
 * that depend on the session use switchMap, so they follow the current session and drop streams
 * from any previous one. onStart and onStop do nothing, because the service keeps no subscriptions
 * of its own.
 */
package com.renlabex.education.android.data.service.feature.settings

import app.cash.sqldelight.rx3.asObservable

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.user.UserService
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.mapNullable
import com.renlabex.common.android.utility.extension.rx.mapToOptional
import com.renlabex.education.android.data.service.notification.UserNotificationsEnabledStatus
import com.renlabex.education.android.data.service.notification.registration.InternalNotificationRegistrationService
import com.renlabex.education.android.data.session.activeEducationSessionObservable

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

internal class SettingsServiceImpl(
    private val userService: UserService,
    private val sessionService: SessionService,
    notificationRegistrationService: InternalNotificationRegistrationService,
    private val backgroundScheduler: Scheduler,
) : FeatureScopedService(), SettingsService {
    /**
     * Emits an empty Optional when there is no active user or the user has no display name.
     * Repeats of the same name are dropped.
     */
    override val activeUserNameObservable: Observable<Optional<String>> =
        userService.activeUserObservable
            .mapNullable { it?.displayName }
            .distinctUntilChanged()

    override val activeUserAvatarUrlObservable: Observable<Optional<String>> =
        userService.activeUserObservable
            .mapNullable { it?.profileMedium?.imageUrl }
            .distinctUntilChanged()

    /**
     * Having no session counts as zero centres. The result is true only for more than one centre:
     * a count of 2 gives true and 1 gives false.
     */
    override val activeUserCanSwitchCentresObservable: Observable<Boolean> =
        sessionService
            .activeEducationSessionObservable
            .switchMap { sessionOptional ->
                if (!sessionOptional.isPresent) {
                    Observable.just(0L)
                } else {
                    sessionOptional.get()!!.centreService.centreCountObservable
                }
            }.map { it > 1L }
            .distinctUntilChanged()

    /**
     * Two nested switchMaps mean that a change of session or of active centre drops the previous
     * name query. A missing session or centre gives an empty name, and the result is shared and
     * replayed to new subscribers.
     */
    override val activeCentreNameObservable: Observable<Optional<String>> =
        sessionService
            .activeEducationSessionObservable
            .switchMap { session ->
                if (!session.isPresent) {
                    Observable.just(Optional.empty<String>())
                } else {
                    val database = session.get()!!.database
                    session.get()!!.centreService.activeCentreObservable.switchMap { descriptor ->
                        if (!descriptor.isPresent) {
                            Observable.just(Optional.empty<String>())
                        } else {
                            database
                                .centreQueries
                                .name(descriptor.get()!!.id)
                                .asObservable(backgroundScheduler)
                                .mapToOptional()
                        }
                    }
                }
            }.distinctUntilChanged()
            .replayingShare()

    /**
     * Passed straight through from notification registration, without distinctUntilChanged or
     * sharing.
     */
    override val remoteNotificationsEnabledStatusObservable: Observable<UserNotificationsEnabledStatus> =
        notificationRegistrationService.deviceNotificationAuthorizationStatusObservable

    override fun onStart() {
    }

    override fun onStop() {
    }

    /**
     * Only destroys the session. The session-based streams above then update through
     * activeEducationSessionObservable.
     */
    override fun logoutActiveUser() {
        sessionService.destroyActiveSession()
    }
}
