/*
 * Keeps an editable copy of the user's first name, last name and email, seeded once from the
 * particulars service, and saves it when asked. Setter calls push text into behavior relays. Those
 * relays feed both the displayed LiveData and the save button state. Save is enabled only while no
 * work runs and some field differs from the first values the service reported. Service errors
 * become error dialog routes, and each save tap sends the current relay values to the service.
 */
package renlabex.ui.settings.profile

import android.app.Application
import androidx.lifecycle.LiveData
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import javax.inject.Inject
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.HttpError
import renlabex.data.service.feature.settings.profile.ProfileSettingsService
import renlabex.ui.defaultError
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.autoDispose
import renlabex.ui.base.viewmodel.replayingShareForever
import renlabex.ui.base.viewmodel.error.BaseErrorInformation
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.ImageUrl
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData

class ProfileSettingsViewModelImpl @Inject constructor(
    application: Application,

    private val profileSettingsService: ProfileSettingsService
) : FeatureViewModel<ProfileSettingsRoute>(application, listOf(profileSettingsService)), ProfileSettingsViewModel {

    override val firstName: LiveData<String>

    /**
     * Starts empty so that combineLatest in saveEnabled can emit before the service supplies a
     * value; the other two relays do the same.
     */
    private val firstNameRelay = BehaviorRelay.createDefault<String>("")

    override val lastName: LiveData<String>

    private val lastNameRelay = BehaviorRelay.createDefault<String>("")

    override val email: LiveData<String>

    private val emailRelay = BehaviorRelay.createDefault<String>("")

    private val saveTappedRelay = PublishRelay.create<Unit>()

    override val avatarImage: LiveData<Optional<ImageSource>>

    override val saveEnabled: LiveData<Boolean>

    override val working: LiveData<Boolean>

    init {
        firstName = firstNameRelay.distinctUntilChanged().toLiveData()

        lastName = lastNameRelay.distinctUntilChanged().toLiveData()

        email = emailRelay.distinctUntilChanged().toLiveData()

        // Set the initial particulars
        profileSettingsService.particularsService.firstNameObservable.take(1).filterNull()
            .observeOnMain().subscribe {
            // Only the first service emission is used, so later service updates never overwrite
            // what the user typed; if that first value is null, filterNull drops it and the field
            // stays empty.
            firstNameRelay.accept(it)
        }.autoDispose(this)

        profileSettingsService.particularsService.lastNameObservable.take(1).filterNull()
            .observeOnMain().subscribe {
            lastNameRelay.accept(it)
        }.autoDispose(this)

        profileSettingsService.particularsService.emailObservable.take(1).filterNull()
            .observeOnMain().subscribe {
            emailRelay.accept(it)
        }.autoDispose(this)

        // Avatar image
        avatarImage = profileSettingsService.imageService.activeUserAvatarUrlObservable.map { url -> url.map { ImageUrl(it) as ImageSource } }
            .observeOnMain().toLiveData()

        val workingObservable = profileSettingsService.workingObservable.distinctUntilChanged()
            .observeOnMain()

        // Zips the first value of each field into one snapshot, taken once, that is the baseline
        // for detecting edits.
        val initialStateObservable = Observable.zip(
            profileSettingsService.particularsService.firstNameObservable,
            profileSettingsService.particularsService.lastNameObservable,
            profileSettingsService.particularsService.emailObservable
        ) { firstName, lastName, email ->
            Triple(firstName, lastName, email)
        }.take(1)

        // Example: with a baseline first name "Ann", typing "Anna" enables save, and typing back
        // "Ann" disables it again. A working value of true disables save whatever was edited.
        saveEnabled = initialStateObservable.replayingShareForever(this).switchMap { (initialFirstName, initialLastName, initialEmail) ->
            Observable.combineLatest(
                firstNameRelay,
                lastNameRelay,
                emailRelay,
                workingObservable
            ) { firstName, lastName, email, working ->
                !working && (firstName != initialFirstName.unwrap() || lastName != initialLastName.unwrap() || email != initialEmail.unwrap())
            }
        }.distinctUntilChanged()
            .observeOnMain().toLiveData()

        working = workingObservable.toLiveData()

        // Handle errors
        profileSettingsService.errorObservable.map { maybeError ->
            maybeError.map { error ->
                BaseErrorInformation(
                    getString(R.string.profile_settings_error_title),
                    when {
                        // An HTTP 422 gets its own message, other errors get this screen's default
                        // text, and a null error leaves the message null; an empty Optional routes
                        // no dialog.
                        error is HttpError && error.statusCode == 422 -> getString(R.string.profile_settings_422_error_message)
                        error != null -> error.defaultError(context, getString(R.string.profile_settings_activity))
                        else -> null
                    },
                    getString(R.string.ok_button)
                )
            }
        }
            .observeOnMain().subscribe { maybeInformation ->
            maybeInformation.map { information ->
                route(ProfileSettingsRoute.ErrorDialog(information))
            }
        }.autoDispose(this)

        // BehaviorRelay replays its latest value, so each take(1) completes at once and
        // combineLatest emits a single triple of the current fields per tap.
        saveTappedRelay.switchMap {
            Observable.combineLatest(
                firstNameRelay.take(1),
                lastNameRelay.take(1),
                emailRelay.take(1)
            ) { firstName, lastName, email ->
                Triple(firstName, lastName, email)
            }
        }.subscribe { (firstName, lastName, email) ->
            track(Action.SavedProfile)

            // The analytics event is recorded before this call, so it is logged even if the save
            // later fails.
            profileSettingsService.particularsService.save(
                firstName,
                lastName,
                email
            )
        }.autoDispose(this)
    }

    /**
     * Refreshes the displayed first name and re-evaluates saveEnabled; distinctUntilChanged drops
     * repeated values.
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

    override fun saveTapped() {
        saveTappedRelay.accept(Unit)
    }

    /**
     * Only navigates; no field is read or saved.
     */
    override fun changePasswordTapped() {
        route(ProfileSettingsRoute.ChangePassword)
    }
}
