/*
 * Changes the signed-in user's password once the service is started. changePassword pushes the old
 * and new passwords into a relay. onStart subscribes a chain that checks each request against the
 * working indicator, then takes the API from the first non-null active session and runs the call
 * on the background scheduler. Busy state and errors go out through the indicator and the error
 * relay. On success it stores the returned user and emits on passwordChangedObservable, and onStop
 * clears the error stream.
 */
package com.renlabex.education.android.data.service.feature.settings.profile

import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.user.UserService
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.request.user.UpdateUserPasswordRequestBody
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.ActivityIndicator
import com.renlabex.common.android.utility.extension.rx.catchDataErrorOptionalInto
import com.renlabex.common.android.utility.extension.rx.filterNoActivity
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.trackActivity

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

class ProfileSettingsPasswordServiceImpl(
    sessionService: SessionService,
    private val userService: UserService,
    val backgroundScheduler: Scheduler
) : FeatureScopedService(), ProfileSettingsPasswordService {

    private val errorRelay = PublishRelay.create<Optional<DataError>>()
    private val workingActivityIndicator = ActivityIndicator()
    private val requestChangePasswordRelay = PublishRelay.create<Pair<String, String>>()
    private val didChangePasswordRelay = PublishRelay.create<Unit>()

    override val workingObservable: Observable<Boolean> = workingActivityIndicator.asObservable()
    override val errorObservable: Observable<Optional<DataError>> = errorRelay
    override val passwordChangedObservable: Observable<Unit> = didChangePasswordRelay

    /**
     * take(1) is applied to each request's subscription, so each request uses the session that is
     * active when it is made and ignores later session changes.
     */
    private val apiObservable: Observable<Api> = sessionService.activeSessionObservable
        .filterNull()
        .map { it.api }
        .take(1)

    override fun refresh() {
    }

    override fun onStart() {
        // Requests are filtered against the working indicator before switchMap, while activity
        // tracking and error catching sit inside it. This means errors are handled per request on
        // the inner stream rather than on this outer subscription.
        requestChangePasswordRelay
            .filterNoActivity(workingActivityIndicator)
            .switchMap { (oldPassword, newPassword) ->
                apiObservable
                    .switchMap { api ->
                        // The new password is also sent as its confirmation
                        api.users.changePasswordNew(UpdateUserPasswordRequestBody(oldPassword, newPassword, newPassword))
                            .subscribeOn(backgroundScheduler)
                            .observeOn(backgroundScheduler)
                    }
                    .trackActivity(workingActivityIndicator)
                    .catchDataErrorOptionalInto(errorRelay)
            }
            .subscribe { user ->
                userService.updateUser(user)
                didChangePasswordRelay.accept(Unit)
            }
            .autoDispose(this)
    }

    override fun onStop() {
        // Emitting an empty Optional lets error subscribers see the last error cleared when the
        // feature stops.
        errorRelay.accept(Optional.empty())
    }

    override fun changePassword(
        old: String,
        new: String
    ) {
        // The relay keeps no values, so a call only takes effect while the subscription made in
        // onStart is active; calls made before onStart or after disposal are lost.
        requestChangePasswordRelay.accept(Pair(old, new))
    }
}
