/*
 * Describes a daemon that publishes the last reviewed app, a rating value and review-dialog
 * prompts. It is told through didAskUserToReviewApp once the user has been asked.
 */
package renlabex.data.service.userexperience

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.Daemon
import java.util.Optional

interface UserExperienceService : Daemon {
    val lastReviewedAppObservable: Observable<Optional<String>>
    val eloxRatingObservable: Observable<Int>
    val shouldShowAppReviewDialogObservable: Observable<Unit>
    fun didAskUserToReviewApp()
}
