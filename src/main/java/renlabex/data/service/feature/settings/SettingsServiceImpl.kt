/*
 * Derives the values a settings screen shows from the user service, the session service and the
 * notification registration service. Each observable is built once at construction and stands on
 * its own. The session-based ones use switchMap, so a new or ended session cancels the inner
 * streams of the previous one. Logout is passed straight to the session service, and the start and
 * stop hooks do nothing.
 */
package renlabex.data.service.feature.settings

import com.jakewharton.rx3.replayingShare
import app.cash.sqldelight.rx3.asObservable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.notification.UserNotificationsEnabledStatus
import renlabex.data.service.notification.registration.InternalNotificationRegistrationService
import renlabex.data.service.user.UserService
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.extension.rx.mapNullable
import renlabex.utility.extension.rx.mapToOptional
import java.util.Optional

/**
 * Provides available settings information from the user service and session service
 *
 * @param[userService] The educator user service which may expose the current users profiles
 * @param[sessionService] The session service which allows us to logout
 * @param[backgroundScheduler] The scheduler on which database queries are observed
 */
class SettingsServiceImpl(
    private val userService: UserService,
    private val sessionService: SessionService,
    notificationRegistrationService: InternalNotificationRegistrationService,
    private val backgroundScheduler: Scheduler
) : SettingsService, FeatureScopedService() {

    override val activeUserNameObservable = userService.activeUserObservable
        .mapNullable { it?.displayName }
        .distinctUntilChanged()

    override val activeUserAvatarUrlObservable = userService.activeUserObservable
        .mapNullable { it?.profileMedium?.imageUrl }
        .distinctUntilChanged()

    override val activeUserCanSwitchCentresObservable = sessionService.activeEducationSessionObservable
        .switchMap {
            // No session counts as zero centres; switching is offered only for more than one, so a
            // count of 2 gives true and 1 gives false.
            if (!it.isPresent) {
                Observable.just(0L)
            } else {
                it.get().centreService.centreCountObservable
            }
        }
        .map { count -> count > 1 }
        .distinctUntilChanged()

    /**
     * Nested switchMaps go from session, to that session's active centre, to the name query; a
     * missing session or centre gives an empty Optional. replayingShare lets subscribers share
     * this chain and get the last name at once.
     */
    override val activeCentreNameObservable = sessionService.activeEducationSessionObservable
        .switchMap {
            if (!it.isPresent) {
                Observable.just(Optional.empty<String>())
            } else {
                // Captured from the session, so the name is read from the same session's database
                // that the centre came from.
                val containerDatabase = it.get().database

                it.get().centreService.activeCentreObservable
                    .switchMap {
                        if (!it.isPresent) {
                            Observable.just(Optional.empty<String>())
                        } else {
                            containerDatabase.centreQueries
                                .name(it.get().id)
                                .asObservable(backgroundScheduler)
                                .mapToOptional()
                        }
                    }
            }
        }
        .distinctUntilChanged()
        .replayingShare()

    override val remoteNotificationsEnabledStatusObservable: Observable<UserNotificationsEnabledStatus> =
        notificationRegistrationService.deviceNotificationAuthorizationStatusObservable

    override fun logoutActiveUser() = sessionService.destroyActiveSession()

    override fun onStart() = Unit

    override fun onStop() = Unit
}
