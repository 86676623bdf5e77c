package com.renlabex.common.android.data.service.intercom

import android.app.Application
import com.renlabex.common.android.data.service.Daemon
import com.renlabex.common.android.data.service.user.ActiveUserPreview
import com.renlabex.common.android.data.service.user.UserService
import com.renlabex.common.android.data.service.userexperience.UserExperienceService
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.unwrap
import dagger.hilt.android.qualifiers.ApplicationContext
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomStatusCallback
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function3
import timber.log.Timber

class IntercomDaemon(
        @ApplicationContext private val context: Application,
        private val userService: UserService,
        private val userExperienceService: UserExperienceService,
        private val appId: String,
        private val apiKey: String) : Daemon {

    /**
     * Initialising here ensures that Intercom.client() is ready before start() subscribes.
     */
    init {
        Intercom.initialize(context, apiKey, appId)
    }

    override fun start() {
        // Register the user with Intercom once they've logged in or out
        userService.activeUserObservable
                .distinctUntilChanged { value -> value.unwrap()?.let { it.renlabexId }.hashCode() }
                .subscribe { optionalUser ->
                    optionalUser.unwrap()?.let { user ->
                        val intercom = Intercom.client()
                        val intercomHmac = user.intercom
                        val renlabexId = user.renlabexId

                        // Both values are needed because the renlabexId is the Intercom user id
                        // and the HMAC must be set before login. Without either, the user stays
                        // unregistered until the active user's id changes.
                        if (intercomHmac == null || renlabexId == null) {
                            Timber.w("Attempted to register user with no HMAC")
                            return@subscribe
                        }

                        // A missing Android HMAC still sets a hash, using the empty string, before
                        // login.
                        val hmacToRegister = intercomHmac.androidHmac ?: ""
                        intercom.setUserHash(hmacToRegister)

                        // The Intercom identity is the renlabexId alone; name and email are sent
                        // separately by the attribute stream below.
                        val registration = Registration().withUserId(renlabexId)
                        intercom.loginIdentifiedUser(registration, object : IntercomStatusCallback {
                            override fun onSuccess() {}

                            override fun onFailure(intercomError: IntercomError) {
                                // Failures with code 3002 are dropped silently. Other failures are
                                // only logged, and login is not retried until the active user's id
                                // changes.
                                if (intercomError.errorCode == 3002) {
                                    // Error code 3002 is not logged
                                } else {
                                    Timber.d("Failed to login identified user $intercomError")
                                }
                            }
                        })
                    } ?: Intercom.client().logout()
                }

        // This emits only after all three sources have emitted once. It then re-sends attributes
        // whenever any of them changes. Users without a renlabexId are filtered out, so
        // withUserId always gets a value. distinctUntilChanged skips resends only as far as
        // UserAttributes equality allows. Results are moved to the main thread before updateUser.
        Observable
                .combineLatest(
                        userService.activeUserObservable.filterNull().filter { it.renlabexId != null },
                        userExperienceService.eloxRatingObservable,
                        userExperienceService.lastReviewedAppObservable,
                        Function3 { user: ActiveUserPreview, eloxRating: Int, lastReviewedApp: Optional<String> ->
                            UserAttributes.Builder()
                                    .withUserId(user.renlabexId)
                                    .withName(user.displayName)
                                    .withEmail(user.email)
                                    .withCustomAttribute("account_state", user.accountState)
                                    .withCustomAttributes(mutableMapOf(
                                            "account_state" to user.accountState,
                                            "families_elox_rating" to eloxRating,
                                            "families_seen_review_dialog" to lastReviewedApp.unwrap()
                                    ))
                                    .build()
                        }
                )
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { userAttributes ->
                    Intercom.client().updateUser(userAttributes, object : IntercomStatusCallback {
                        override fun onSuccess() {}

                        // An update failure is only logged, and the next change in any source
                        // sends a full set of attributes again.
                        override fun onFailure(intercomError: IntercomError) {
                            Timber.d("Failed to update user attributes $intercomError")
                        }
                    })
                }
    }
}
