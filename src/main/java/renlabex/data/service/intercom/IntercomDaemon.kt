/*
 * Keeps the Intercom session and profile in step with the app's active user. Construction
 * initializes the SDK, and start() then opens two independent subscriptions. The first logs a user
 * in with their HMAC hash and renlabexId when the user changes, or logs out when no user is
 * present. The second merges the user with the elox rating and the last-reviewed state into a
 * UserAttributes snapshot. It pushes each new snapshot to Intercom on the main thread.
 */
package renlabex.data.service.intercom

import android.app.Application
import dagger.hilt.android.qualifiers.ApplicationContext
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomStatusCallback
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.Daemon
import renlabex.data.service.user.UserService
import renlabex.data.service.userexperience.UserExperienceService
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.unwrap
import timber.log.Timber

internal class IntercomDaemon(
    @ApplicationContext private val context: Application,
    private val userService: UserService,
    private val userExperienceService: UserExperienceService,
    private val appId: String,
    private val apiKey: String
) : Daemon {

    /**
     * The SDK is initialized once per instance, before start() can run, because every
     * Intercom.client() call below relies on it. The key comes first and the app id second,
     * matching the initialize(application, apiKey, appId) signature.
     */
    init {
        Intercom.initialize(context, apiKey, appId)
    }

    override fun start() {
        // Logs in or out only when the active user or its renlabexId changes, so other user
        // updates do not log in again.
        userService.activeUserObservable
            .distinctUntilChanged { it -> it.isPresent to it.unwrap()?.renlabexId }
            .subscribe { userOptional ->
                val user = userOptional.unwrap()
                if (user != null) {
                    // The client is fetched before the HMAC check, but nothing is sent to it
                    // unless both values are present.
                    val client = Intercom.client()
                    val intercomValidationHMACs = user.intercom
                    val renlabexId = user.renlabexId
                    // A user without both HMAC data and a renlabexId is skipped, so the previous
                    // Intercom session stays as it is.
                    if (intercomValidationHMACs == null || renlabexId == null) {
                        Timber.w("Attempted to register user with no HMAC")
                        return@subscribe
                    }
                    // The hash is set on the client before loginIdentifiedUser, so the login
                    // request below is made with it.
                    client.setUserHash(intercomValidationHMACs.androidHmac ?: "")
                    val registration = Registration()
                        .withUserId(renlabexId)
                    // Login runs asynchronously and its result is not passed back into the stream,
                    // so a failed login is not retried until the user or their renlabexId changes
                    // again.
                    client.loginIdentifiedUser(registration, object : IntercomStatusCallback {
                        override fun onSuccess() {
                            //NO-OP
                        }

                        override fun onFailure(intercomError: IntercomError) {
                            // Failures with error code 3002 are dropped silently, and every other
                            // code is logged at debug level.
                            if (intercomError.errorCode != 3002) {
                                Timber.d("Failed to login identified user $intercomError")
                            }
                        }
                    })
                } else {
                    // An empty user value ends the Intercom session. Because of the
                    // distinctUntilChanged above, this happens only when the user goes from
                    // present to absent.
                    Intercom.client().logout()
                }
            }

        // Emits a new attribute snapshot whenever the user, elox rating or review state changes,
        // but only once all three have emitted and the user has a renlabexId.
        Observable.combineLatest(
            userService.activeUserObservable.filterNull()
                .filter { it.renlabexId != null },
            userExperienceService.eloxRatingObservable,
            userExperienceService.lastReviewedAppObservable
        ) { renlabexUser, eloxRating, reviewedApp ->
            // Collecting a snapshot of user data and elox rating
            UserAttributes.Builder()
                .withUserId(renlabexUser.renlabexId)
                .withName(renlabexUser.displayName)
                .withEmail(renlabexUser.email)
                .withCustomAttribute("account_state", renlabexUser.accountState)
                .withCustomAttributes(
                    mutableMapOf(
                        "account_state" to renlabexUser.accountState,
                        "families_elox_rating" to eloxRating,
                        "families_seen_review_dialog" to reviewedApp.unwrap()
                    )
                )
                .build()
        }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { userAttributes ->
                // Updating Intercom profile attributes
                Intercom.client().updateUser(
                    userAttributes,
                    object : IntercomStatusCallback {
                        override fun onSuccess() {}
                        // A failed update is only logged and the snapshot is not resent, so
                        // Intercom catches up only when one of the three inputs emits again.
                        override fun onFailure(intercomError: IntercomError) {
                            Timber.d("Failed to update user attributes $intercomError")
                        }
                    }
                )
            }
    }
}
