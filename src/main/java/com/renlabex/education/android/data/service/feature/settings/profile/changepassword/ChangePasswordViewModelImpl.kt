/*
 * Drives a change-password form from three text relays, a tap relay and a password service, and
 * exposes the results as LiveData. Each setter pushes text into a BehaviorRelay, and any edit
 * clears both error messages. The confirm flag combines non-blank checks with the service's
 * working flag. A tap takes the three current texts and either posts a mismatch message or calls
 * changePassword. Service errors become display strings, and each reported success is tracked as
 * an analytics action.
 */
package com.renlabex.education.android.data.service.feature.settings.profile.changepassword

import android.app.Application
import androidx.lifecycle.LiveData
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.HttpError
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.autoDispose
import com.renlabex.common.android.ui.defaultError
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.settings.profile.ProfileSettingsPasswordService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function3
import javax.inject.Inject

class ChangePasswordViewModelImpl @Inject constructor(
    application: Application,
    private val changePasswordService: ProfileSettingsPasswordService
) : FeatureViewModel<Unit>(application, listOf(changePasswordService)), ChangePasswordViewModel {

    /**
     * Holds the general error text; because it starts empty, observers see no error until one is
     * posted.
     */
    private val errorRelay =
        BehaviorRelay.createDefault(Optional.empty<String>())

    override val error: LiveData<Optional<String>> = errorRelay.toLiveData()

    private val passwordMatchErrorRelay =
        BehaviorRelay.createDefault(Optional.empty<String>())

    override val passwordMatchError: LiveData<Optional<String>> = passwordMatchErrorRelay.toLiveData()


    /**
     * Starting each field at an empty string lets combineLatest and zip emit at once; with all
     * three empty, every isNotBlank is false, so confirmEnabled starts false.
     */
    private val currentPasswordRelay = BehaviorRelay.createDefault("")
    private val newPasswordRelay = BehaviorRelay.createDefault("")
    private val confirmPasswordRelay = BehaviorRelay.createDefault("")

    /**
     * A PublishRelay replays nothing, so a tap counts only through the subscription made in the
     * second init block.
     */
    private val confirmTappedRelay = PublishRelay.create<Unit>()

    /**
     * distinctUntilChanged drops repeated equal flags, so observers see only transitions,
     * delivered on the main thread.
     */
    override val working: LiveData<Boolean> = changePasswordService.workingObservable
        .distinctUntilChanged()
        .observeOnMain()
        .toLiveData()

    /**
     * Property initializers and init blocks run top to bottom, so this block needs the relays
     * declared above it.
     */
    init {
        // An HttpError with status 422 gets this screen's own message; any other error goes
        // through defaultError with the screen title, and the resulting Optional feeds errorRelay.
        changePasswordService.errorObservable
            .observeOnMain()
            .map { it.map { error: DataError? ->
                if (error is HttpError && error.statusCode == 422) getString(R.string.change_password_422_error_message)
                else defaultError(error!!, context, getString(R.string.change_password_activity))
            } }
            .subscribe(errorRelay)
            .autoDispose(this)

        // Any edit to the password fields clears the shown errors
        Observable.merge(
            currentPasswordRelay.distinctUntilChanged(),
            newPasswordRelay.distinctUntilChanged(),
            confirmPasswordRelay.distinctUntilChanged()
        ).subscribe {
            // Each relay replays its current value on subscribe, so this also runs once at
            // startup; re-sending identical text is filtered out and leaves the errors shown.
            errorRelay.accept(Optional.empty())
            passwordMatchErrorRelay.accept(Optional.empty())
        }.autoDispose(this)

    }

    private val newPasswordMatchObservable = Observable.combineLatest(
        newPasswordRelay,
        confirmPasswordRelay,
        BiFunction { newPassword: String, confirmPassword: String ->
            newPassword == confirmPassword
        }
    ).distinctUntilChanged()

    /**
     * Emits on each successful change the service reports; the analytics subscription below
     * listens to the same stream separately.
     */
    override val passwordChanged: LiveData<Unit> = changePasswordService.passwordChangedObservable
        .observeOnMain()
        .toLiveData()

    // Enabled only while all fields are filled and no request is running
    override val confirmEnabled: LiveData<Boolean> =
        Observable.combineLatest(
            Observable.combineLatest(
                currentPasswordRelay.map { it.isNotBlank() },
                newPasswordRelay.map { it.isNotBlank() },
                confirmPasswordRelay.map { it.isNotBlank() },
                Function3 { hasCurrentPassword: Boolean,
                            hasNewPassword: Boolean,
                            hasConfirmPassword: Boolean ->
                    hasCurrentPassword && hasNewPassword && hasConfirmPassword
                })
                .distinctUntilChanged(),
            changePasswordService.workingObservable
                .distinctUntilChanged()
                .observeOnMain(),
            BiFunction { textFieldsFilled: Boolean, isWorking: Boolean ->
                !isWorking && textFieldsFilled
            })
            .distinctUntilChanged()
            .toLiveData()

    init {

        // On each tap, zip pairs the value each BehaviorRelay replays on subscribe, and take(1)
        // stops after one Triple, so the current texts are read once; e.g. "old", "new1", "new1"
        // calls changePassword("old", "new1"), while "new1" with "new2" posts the match error.
        confirmTappedRelay.switchMap {
            Observable.zip(
                currentPasswordRelay,
                newPasswordRelay,
                confirmPasswordRelay,
                Function3 { currentPassword: String, newPassword: String, confirmPassword: String ->
                    Triple(currentPassword, newPassword, confirmPassword)
                })
                .take(1)
        }.subscribe { (currentPassword: String, newPassword: String, confirmPassword: String) ->
            // A mismatch only sets the match error and never calls the service.
            if (newPassword != confirmPassword) passwordMatchErrorRelay.accept(Optional.of(getString(R.string.change_password_match_error_message)))
            else changePasswordService.changePassword(currentPassword, newPassword)
        }.autoDispose(this)

        // The ChangedPassword event is tracked only once the service reports a successful change
        changePasswordService.passwordChangedObservable
            .observeOnMain()
            .subscribe {
                track(
                    Action.ChangedPassword
                )
            }.autoDispose(this)
    }


    /**
     * The setters only push into their relays; validation and error clearing happen in the
     * subscriptions above.
     */
    override fun setCurrentPassword(password: String) =
        currentPasswordRelay.accept(password)


    override fun setNewPassword(password: String) =
        newPasswordRelay.accept(password)


    override fun setConfirmPassword(password: String) =
        confirmPasswordRelay.accept(password)


    /**
     * Emits a tap event; reading the texts and checking for a mismatch happen in the subscription
     * in the second init block.
     */
    override fun confirmTapped() =
        confirmTappedRelay.accept(Unit)
}
