package renlabex.data.service.userexperience

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.Daemon
import java.util.Optional

interface UserExperienceService : Daemon {
    fun getLastReviewedAppObservable(): Observable<Optional<String>>
    /**
     * Emits the current rating as an Int.
     */
    fun getEloxRatingObservable(): Observable<Int>
    /**
     * Emits Unit each time the review dialog should be shown.
     */
    fun getShouldShowAppReviewDialogObservable(): Observable<Unit>
    /**
     * Records that the user was asked to review the app.
     */
    fun didAskUserToReviewApp()
}
