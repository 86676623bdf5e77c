/*
 * Mirrors the active user's name and email from the user service and saves edits to them through
 * the session API. save pushes a triple into a relay. The pipeline wired in onStart drops the
 * triple if it matches the current user; otherwise it sends one update request on the background
 * scheduler and passes the result to the user service. Progress goes through an activity indicator
 * and failures go into an error relay, and both are exposed as WorkService streams. onStart must
 * run before save, because a PublishRelay delivers nothing to late subscribers.
 */
package com.renlabex.education.android.data.service.feature.settings.profile

import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.user.ExtendedUserPreview
import com.renlabex.common.android.data.service.user.UserService
import com.renlabex.common.android.data.service.user.activeUserDistinctMap
import com.renlabex.common.android.data.session.Session
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.request.user.UpdateUserParticularsRequestBody
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.ActivityIndicator
import com.renlabex.common.android.utility.extension.rx.catchDataErrorOptionalInto
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.trackActivity
import com.renlabex.common.android.utility.extension.unwrap

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

class ProfileSettingsParticularsServiceImpl(
    sessionService: SessionService,
    private val userService: UserService,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), ProfileSettingsParticularsService {
    private val workingActivityIndicator = ActivityIndicator()
    private val errorRelay = PublishRelay.create<Optional<DataError>>()
    /**
     * Holds first name, last name and email, in that order, as consumed by the onStart pipeline.
     */
    private val requestSaveUserRelay =
        PublishRelay.create<Triple<String, String, String>>()

    override val firstNameObservable: Observable<Optional<String>> =
        userService.activeUserDistinctMap { it.map(ExtendedUserPreview::firstName) }

    override val lastNameObservable: Observable<Optional<String>> =
        userService.activeUserDistinctMap { it.map(ExtendedUserPreview::lastName) }
    override val emailObservable: Observable<Optional<String>> =
        userService.activeUserDistinctMap { it.map(ExtendedUserPreview::email) }

    /**
     * Used only to take a one-off snapshot of the current user for comparison.
     */
    private val compareUserObservable = userService.activeUserObservable

    override val workingObservable: Observable<Boolean> = workingActivityIndicator.asObservable()
    override val errorObservable: Observable<Optional<DataError>> = errorRelay

    /**
     * Each subscription waits for the first non-null session, takes its API and then completes.
     */
    private val apiObservable: Observable<Api> =
        sessionService.activeSessionObservable.filterNull()
            .map(Session::api)
            .take(1)

    override fun onStart() {
        requestSaveUserRelay
            .switchMap { triple ->
                compareUserObservable
                    .take(1)
                    .filter { user -> (user.unwrap()?.firstName != triple.first) || (user.unwrap()?.lastName != triple.second) || (user.unwrap()?.email != triple.third)}
                    .map { triple }
            }
            .switchMap { triple: Triple<String, String, String> ->
                apiObservable.switchMap { api: Api ->
                    api.users.updateNew(
                        UpdateUserParticularsRequestBody(
                            first_name = triple.first,
                            last_name = triple.second,
                            email = triple.third,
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

    override fun onStop() {
        // Pushes an empty error so current subscribers clear any error shown when the feature
        // stops.
        errorRelay.accept(Optional.empty())
    }

    /**
     * Nothing to reload, because the field values arrive live from the user service.
     */
    override fun refresh() {
        // NO-OP
    }

    override fun save(firstName: String, lastName: String, email: String) {
        // Inputs are forwarded without validation; the onStart pipeline decides whether a request
        // is made.
        requestSaveUserRelay.accept(Triple(firstName, lastName, email))
    }
}
