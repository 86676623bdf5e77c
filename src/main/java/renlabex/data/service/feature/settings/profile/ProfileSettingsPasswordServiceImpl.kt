/*
 * Changes the active user's password through the session's api. changePassword pushes the old and
 * new password into a relay. The pipeline built in onStart gates requests on
 * workingActivityIndicator and sends each one on the background scheduler. It then stores the
 * returned user in UserService and signals passwordChangedObservable. Activity feeds
 * workingObservable, and catchDataErrorOptionalInto ties failures to errorRelay.
 */
package renlabex.data.service.feature.settings.profile

import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Optional
import renlabex.data.api.model.request.user.UpdateUserPasswordRequestBody
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.autoDispose
import renlabex.data.service.user.UserService
import renlabex.data.session.SessionService
import renlabex.utility.extension.rx.ActivityIndicator
import renlabex.utility.extension.rx.catchDataErrorOptionalInto
import renlabex.utility.extension.rx.filterNoActivity
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.trackActivity

class ProfileSettingsPasswordServiceImpl(
    sessionService: SessionService,
    private val userService: UserService,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(),
    ProfileSettingsPasswordService {

    private val errorRelay = PublishRelay.create<Optional<DataError>>()
    private val workingActivityIndicator = ActivityIndicator()
    /**
     * Carries (current, new) from changePassword into the onStart pipeline, and only while that
     * subscription exists.
     */
    private val requestChangePasswordRelay = PublishRelay.create<Pair<String, String>>()
    /**
     * Emits once per completed request, after the user has been updated.
     */
    private val didChangePasswordRelay = PublishRelay.create<Unit>()

    override val workingObservable = workingActivityIndicator.asObservable()
    override val errorObservable: Observable<Optional<DataError>> = errorRelay
    override val passwordChangedObservable: Observable<Unit> = didChangePasswordRelay

    /**
     * Takes the api of the first non-null session and completes, so each request uses one api.
     */
    private val apiObservable = sessionService
        .activeSessionObservable
        .filterNull()
        .map { it.api }
        .take(1)

    override fun refresh() {
        // no-op
    }

    override fun onStart() {
        // newPassword is passed twice below, as both the second and third argument of
        // UpdateUserPasswordRequestBody.
        requestChangePasswordRelay
            .filterNoActivity(workingActivityIndicator)
            .switchMap { (currentPassword, newPassword) ->
                apiObservable
                    .switchMap { api ->
                        api.users
                            .changePasswordNew(
                                UpdateUserPasswordRequestBody(
                                    currentPassword,
                                    newPassword,
                                    newPassword
                                )
                            )
                            .subscribeOn(backgroundScheduler)
                            .observeOn(backgroundScheduler)
                    }
                    .trackActivity(workingActivityIndicator)
                    .catchDataErrorOptionalInto(errorRelay)
            }
            .subscribe {
                // Runs before the signal, so the stored user is already updated when observers
                // hear of the change.
                userService.updateUser(it)

                didChangePasswordRelay.accept(Unit)
            }
            .autoDispose(this)
    }

    /**
     * Pushes an empty Optional so a stale error is cleared for observers of errorObservable.
     */
    override fun onStop() {
        errorRelay.accept(Optional.empty())
    }

    /**
     * old becomes the current password and new the replacement, as a Pair.
     */
    override fun changePassword(old: String, new: String) {
        requestChangePasswordRelay.accept(old to new)
    }
}
