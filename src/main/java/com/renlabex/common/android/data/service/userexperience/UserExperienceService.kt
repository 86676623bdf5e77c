/*
 * Daemon contract publishing the current rating, an optional last-reviewed string, and Unit ticks
 * requesting the review dialog; didAskUserToReviewApp reports a prompt back.
 */
package com.renlabex.common.android.data.service.userexperience

import com.renlabex.common.android.data.service.Daemon
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable

interface UserExperienceService : Daemon {

    val eloxRatingObservable: Observable<Int>

    val lastReviewedAppObservable: Observable<Optional<String>>

    val shouldShowAppReviewDialogObservable: Observable<Unit>

    fun didAskUserToReviewApp()
}
