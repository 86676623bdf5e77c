/*
 * Drives the change password screen from three field relays. The confirm button state combines
 * filled fields with the service's working flag, and a confirm tap snapshots the fields, then
 * either shows a mismatch message or asks the service to change the password. Service errors
 * become display strings, any field edit clears both messages, and success is forwarded to the
 * view.
 */
package renlabex.data.service.feature.settings.profile.changepassword

import android.app.Application
import androidx.lifecycle.LiveData
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function3
import java.util.Optional
import javax.inject.Inject
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.HttpError
import renlabex.data.service.feature.settings.profile.ProfileSettingsPasswordService
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.autoDispose
import renlabex.ui.defaultError
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData

internal class ChangePasswordViewModelImpl
@Inject constructor(
    application: Application,
    private val changePasswordService: ProfileSettingsPasswordService
) : FeatureViewModel<Unit>(application, listOf(changePasswordService)),
    ChangePasswordViewModel {

    private val errorRelay = BehaviorRelay.createDefault<Optional<String>>(Optional.empty())
    override val error = errorRelay.toLiveData()

    private val passwordMatchErrorRelay = BehaviorRelay
        .createDefault<Optional<String>>(Optional.empty())
    override val passwordMatchError = passwordMatchErrorRelay.toLiveData()

    // Fields start empty, so the combines and the zip below have values before any typing.
    private val currentPasswordRelay = BehaviorRelay.createDefault("")
    private val newPasswordRelay = BehaviorRelay.createDefault("")
    private val confirmPasswordRelay = BehaviorRelay.createDefault("")
    // A publish relay keeps no value, so only taps made after the subscription in init are
    // handled.
    private val confirmTappedRelay = PublishRelay.create<Unit>()

    override val working = changePasswordService.workingObservable
        .distinctUntilChanged()
        .observeOnMain()
        .toLiveData()

    private val newPasswordMatchObservable = Observable
        .combineLatest(
            newPasswordRelay,
            confirmPasswordRelay,
            BiFunction<String, String, Boolean> { a, b -> a == b }
        )
        .distinctUntilChanged()

    override val passwordChanged = changePasswordService.passwordChangedObservable
        .observeOnMain()
        .toLiveData()

    // Enabled only when all three fields hold non-whitespace text and no request is in flight; for
    // example current "old", new "   ", confirm "x" gives false because the new field is blank.
    override val confirmEnabled = Observable
        .combineLatest(
            Observable
                .combineLatest(
                    currentPasswordRelay.map { it.isNotBlank() },
                    newPasswordRelay.map { it.isNotBlank() },
                    confirmPasswordRelay.map { it.isNotBlank() },
                    Function3<Boolean, Boolean, Boolean, Boolean> { a, b, c -> a && b && c })
                .distinctUntilChanged(),
            changePasswordService.workingObservable
                .distinctUntilChanged()
                .observeOnMain(),
            BiFunction<Boolean, Boolean, Boolean> { textFieldsFilled, working ->
                textFieldsFilled && !working
            })
        .distinctUntilChanged()
        .toLiveData()

    init {
        // Optional.map keeps an empty value empty, so when the service clears its error the shown
        // message is cleared too. An HTTP 422 status gets its own message, and any other error
        // gets the default text built with this screen's title.
        changePasswordService
            .errorObservable
            .observeOnMain()
            .map { possibleError ->
                possibleError
                    .map { error ->
                        if (error is HttpError && error.statusCode == 422) {
                            getString(R.string.change_password_422_error_message)
                        } else {
                            error.defaultError(
                                context,
                                getString(R.string.change_password_activity)
                            )
                        }
                    }
            }
            .subscribe(errorRelay)
            .autoDispose(this)

        // Each relay replays its current value on subscription and then emits only real changes,
        // so the initial empty values and every edit clear both messages, while re-sending the
        // same text does not.
        Observable
            .merge(
                currentPasswordRelay
                    .distinctUntilChanged(),
                newPasswordRelay
                    .distinctUntilChanged(),
                confirmPasswordRelay
                    .distinctUntilChanged()
            )
            .subscribe {
                errorRelay.accept(Optional.empty())
                passwordMatchErrorRelay.accept(Optional.empty())
            }
            .autoDispose(this)

        confirmTappedRelay
            .switchMap {
                // Behavior relays emit their current value on subscription, so the zip pairs those
                // values at once and take(1) ends it, giving one snapshot of the fields per tap;
                // switchMap drops any earlier snapshot still pending.
                Observable
                    .zip<String, String, String, Triple<String, String, String>>(
                        currentPasswordRelay,
                        newPasswordRelay,
                        confirmPasswordRelay,
                        Function3 { currentPasswordString, newPasswordString, confirmPasswordString ->
                            Triple(currentPasswordString, newPasswordString, confirmPasswordString)
                        }
                    )
                    .take(1)
            }
            .subscribe { (currentPasswordString, newPasswordString, confirmPasswordString) ->
                if (newPasswordString != confirmPasswordString) {
                    // For example, new "abc1" and confirm "abc2" stop here with a match message
                    // and no service call.
                    val passwordMatchErrorMessage = getString(R.string.change_password_match_error_message)
                    passwordMatchErrorRelay.accept(Optional.of(passwordMatchErrorMessage))
                } else {
                    // The result of this call is not used here; progress, errors and success reach
                    // the screen through the service streams subscribed above.
                    changePasswordService.changePassword(
                        old = currentPasswordString,
                        new = newPasswordString
                    )
                }
            }
            .autoDispose(this)

        // The ChangedPassword event is tracked only once the service reports a successful change.
        changePasswordService
            .passwordChangedObservable
            .observeOnMain()
            .subscribe { track(Action.ChangedPassword) }
            .autoDispose(this)
    }

    // Each setter only pushes text into its relay; validation and message clearing happen in the
    // subscriptions set up in init.
    override fun setCurrentPassword(password: String) {
        currentPasswordRelay.accept(password)
    }

    override fun setNewPassword(password: String) {
        newPasswordRelay.accept(password)
    }

    override fun setConfirmPassword(password: String) {
        confirmPasswordRelay.accept(password)
    }

    override fun confirmTapped() {
        confirmTappedRelay.accept(Unit)
    }
}
