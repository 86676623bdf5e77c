/*
 * Saves an edited first name, last name and email for the active user and exposes the stored
 * values as streams. save pushes a triple into a relay, and the pipeline built in onStart compares
 * it with the current user. If anything differs, it sends one update request on the background
 * scheduler and hands the returned user to UserService. Request activity feeds workingObservable,
 * and catchDataErrorOptionalInto ties failures to errorRelay. onStart must subscribe before save
 * is called, because a PublishRelay keeps nothing for later subscribers.
 */
package renlabex.data.service.feature.settings.profile

import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Optional
import renlabex.data.api.model.request.user.UpdateUserParticularsRequestBody
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.autoDispose
import renlabex.data.service.user.UserService
import renlabex.data.service.user.activeUserDistinctMap
import renlabex.data.session.SessionService
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.ActivityIndicator
import renlabex.utility.extension.rx.catchDataErrorOptionalInto
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.trackActivity

class ProfileSettingsParticularsServiceImpl(
        sessionService: SessionService,
        private val userService: UserService,
        private val backgroundScheduler: Scheduler
) : FeatureScopedService(), ProfileSettingsParticularsService {

    private val workingActivityIndicator = ActivityIndicator()
    private val errorRelay = PublishRelay.create<Optional<DataError>>()
    /**
     * Carries (firstName, lastName, email) from save into the onStart pipeline.
     */
    private val requestSaveUserRelay = PublishRelay.create<Triple<String, String, String>>()

    override val firstNameObservable = userService.activeUserDistinctMap { user -> user.map<String> { it.firstName } }
    override val lastNameObservable = userService.activeUserDistinctMap { user -> user.map<String> { it.lastName } }
    override val emailObservable = userService.activeUserDistinctMap { user -> user.map<String> { it.email } }

    /**
     * Read with take(1) on each save, so the comparison uses the user as it is at that moment and
     * then completes.
     */
    private val compareUserObservable = userService.activeUserObservable

    override val workingObservable = workingActivityIndicator.asObservable()
    override val errorObservable: Observable<Optional<DataError>> = errorRelay

    /**
     * Waits for the first non-null session and completes after taking its api, so each save uses
     * one api and the inner switchMap can finish.
     */
    private val apiObservable = sessionService
        .activeSessionObservable
        .filterNull()
        .map { it.api }
        .take(1)

    /**
     * Nothing to reload, because the name and email streams follow UserService directly.
     */
    override fun refresh() {
        // no-op
    }

    /**
     * Both steps use switchMap, so a newer save discards an update that is still in flight for an
     * older one.
     */
    override fun onStart() {
        requestSaveUserRelay
            .switchMap { (firstName, lastName, email) ->
                compareUserObservable
                    .take(1)
                    .filter {
                        // If unwrap yields null, every comparison below is true against the
                        // non-null arguments, so the save goes through.
                        val preview = it.unwrap()

                        // Example: the user holds (Ann, Lee, e1). save(Ann, Lee, e2) passes on the
                        // email, while save(Ann, Lee, e1) is dropped and no request is sent.
                        preview?.firstName != firstName ||
                                preview?.lastName != lastName ||
                                preview?.email != email
                    }
                    .map { Triple(firstName, lastName, email) }
            }
            .switchMap { (firstName, lastName, email) ->
                apiObservable
                    .switchMap { api ->
                        api.users
                            .updateNew(
                                UpdateUserParticularsRequestBody(
                                    firstName,
                                    lastName,
                                    email
                                )
                            )
                            .subscribeOn(backgroundScheduler)
                            .observeOn(backgroundScheduler)
                    }
                    .trackActivity(workingActivityIndicator)
                    .catchDataErrorOptionalInto(errorRelay)
            }
            .subscribe { userService.updateUser(it) }
            .autoDispose(this)
    }

    /**
     * Pushes an empty Optional so observers of errorObservable clear any stale error.
     */
    override fun onStop() {
        errorRelay.accept(Optional.empty())
    }

    /**
     * Has effect only while the onStart subscription is live; earlier calls are lost.
     */
    override fun save(firstName: String, lastName: String, email: String) {
        requestSaveUserRelay.accept(Triple(firstName, lastName, email))
    }
}
