/*
 * Backs a profile editing screen. Three BehaviorRelays hold the first name, last name and email
 * being edited. They are seeded once from the particulars service's first emissions and then
 * changed by the setters. The relays feed the field LiveData and a save-enabled flag. That flag
 * compares the fields with the first server snapshot and also needs the service to be idle. For
 * example, with "Ann" loaded and "Anna" typed while idle, the flag is true. A save tap reads the
 * current value of each relay and passes them to the service's save, and service errors are routed
 * to an error dialog.
 */
package com.renlabex.education.android.ui.settings.profile

import android.app.Application
import androidx.lifecycle.LiveData
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.data.service.HttpError
import com.renlabex.common.android.ui.defaultError
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.autoDispose
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.common.android.ui.base.viewmodel.replayingShareForever
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.settings.profile.ProfileSettingsService
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class ProfileSettingsViewModelImpl @Inject constructor(
    application: Application,
    private val profileSettingsService: ProfileSettingsService
) : FeatureViewModel<ProfileSettingsRoute>(application, listOf(profileSettingsService)),
    ProfileSettingsViewModel {

    /**
     * Empty defaults let combineLatest over the relays emit at once, before any loaded value
     * arrives.
     */
    private val firstNameRelay = BehaviorRelay.createDefault("")
    private val lastNameRelay = BehaviorRelay.createDefault("")
    private val emailRelay = BehaviorRelay.createDefault("")
    /**
     * A PublishRelay treats taps as events, so a new subscriber never replays an earlier tap.
     */
    private val saveTappedRelay = PublishRelay.create<Unit>()

    /**
     * Consecutive equal values are dropped, such as the same text pushed back by the view after
     * seeding.
     */
    override val firstName = firstNameRelay
        .distinctUntilChanged()
        .toLiveData()
    override val lastName = lastNameRelay
        .distinctUntilChanged()
        .toLiveData()
    override val email = emailRelay
        .distinctUntilChanged()
        .toLiveData()

    /**
     * The wrapper's map turns a present URL into an ImageUrl typed as ImageSource, and an absent
     * avatar stays absent.
     */
    override val avatarImage = profileSettingsService.imageService
        .activeUserAvatarUrlObservable
        .map { avatar -> avatar.map { avatarUrl -> ImageUrl(avatarUrl) as ImageSource } }
        .observeOnMain()
        .toLiveData()

    /**
     * This stream is shared by saveEnabled and working, so both see the same busy state on the
     * main thread.
     */
    private val workingObservable = profileSettingsService
        .workingObservable
        .distinctUntilChanged()
        .observeOnMain()

    // Saving is allowed when nothing is in progress and any field differs from the loaded values
    override val saveEnabled: LiveData<Boolean> = Observable
        .zip(
            profileSettingsService.particularsService.firstNameObservable,
            profileSettingsService.particularsService.lastNameObservable,
            profileSettingsService.particularsService.emailObservable
        ) { firstName, lastName, email ->
            Triple(firstName, lastName, email)
        }
        .take(1)
        .replayingShareForever(this)
        .switchMap { (httpFirstName, httpLastName, httpEmail) ->
            Observable.combineLatest(
                firstNameRelay,
                lastNameRelay,
                emailRelay,
                workingObservable
            ) { newFirstName, newLastName, newEmail, working ->
                !working &&
                    (newFirstName != httpFirstName.unwrap() ||
                        newLastName != httpLastName.unwrap() ||
                        newEmail != httpEmail.unwrap())
            }
        }
        .distinctUntilChanged()
        .observeOnMain()
        .toLiveData()

    /**
     * saveEnabled is built from the same stream, so the save button stays disabled while the
     * service is working.
     */
    override val working = workingObservable.toLiveData()

    init {
        // take(1) seeds the relay only from the first emission, so later service updates never
        // overwrite typed text. If that first value is null, filterNull keeps the empty default.
        profileSettingsService.particularsService.firstNameObservable
            .take(1)
            .filterNull()
            .observeOnMain()
            .subscribe { firstNameRelay.accept(it) }
            .autoDispose(this)

        // Uses the same one-shot seeding as the first name.
        profileSettingsService.particularsService.lastNameObservable
            .take(1)
            .filterNull()
            .observeOnMain()
            .subscribe { lastNameRelay.accept(it) }
            .autoDispose(this)

        // Uses the same one-shot seeding as the first name.
        profileSettingsService.particularsService.emailObservable
            .take(1)
            .filterNull()
            .observeOnMain()
            .subscribe { emailRelay.accept(it) }
            .autoDispose(this)

        // The mapping and routing both run inside the wrapper's map, so an empty error value
        // builds no dialog.
        profileSettingsService.errorObservable
            .map { error ->
                error.map {
                    BaseErrorInformation(
                        title = getString(R.string.profile_settings_error_title),
                        message = if (it is HttpError && it.statusCode == 422) {
                            // An HttpError with status 422 gets its own message. A 500 falls
                            // through to the generic branch below.
                            getString(R.string.profile_settings_422_error_message)
                        } else {
                            // The safe call gives a null message when the wrapped error itself is
                            // null.
                            it?.defaultError(
                                context,
                                getString(R.string.profile_settings_activity)
                            )
                        },
                        ok = getString(R.string.ok_button)
                    )
                }
            }
            .observeOnMain()
            .subscribe { errorInfoOptional ->
                errorInfoOptional.map { errorInfo ->
                    route(ProfileSettingsRoute.ErrorDialog(errorInfo))
                }
            }
            .autoDispose(this)

        saveTappedRelay
            .switchMap {
                // Each take(1) reads its relay's current value and completes, so one Triple is
                // emitted per tap. switchMap discards the previous inner stream on each new tap.
                Observable.combineLatest(
                    firstNameRelay.take(1),
                    lastNameRelay.take(1),
                    emailRelay.take(1)
                ) { firstName, lastName, email ->
                    Triple(firstName, lastName, email)
                }
            }
            .subscribe { (firstName, lastName, email) ->
                Action.SavedProfile.track()
                // The analytics event is recorded before save is called, on every tap whatever the
                // outcome.
                profileSettingsService.particularsService.save(
                    firstName,
                    lastName,
                    email
                )
            }
            .autoDispose(this)
    }

    /**
     * Each edit re-evaluates saveEnabled against the loaded first name.
     */
    override fun setFirstName(firstName: String) {
        firstNameRelay.accept(firstName)
    }

    override fun setLastName(lastName: String) {
        lastNameRelay.accept(lastName)
    }

    override fun setEmail(email: String) {
        emailRelay.accept(email)
    }

    /**
     * Only emits the event, and the subscription in init reads the fields and saves.
     */
    override fun saveTapped() {
        saveTappedRelay.accept(Unit)
    }

    /**
     * Navigates without reading or changing any relay.
     */
    override fun changePasswordTapped() {
        route(ProfileSettingsRoute.ChangePassword)
    }
}
