/*
 * Maps each user experience event to a rating paired with a mood flag, true for content creation
 * and false for failures, and decides which events may prompt an app review. Fixed events resolve
 * at once through Single.just, while CreateMoment defers to MomentEloRatingOnSubscribe, built from
 * its content, media count and 2100. Review eligibility has two tiers, the extended one widening
 * the basic one.
 */
package com.renlabex.common.android.data.service.userexperience

import com.renlabex.common.android.data.service.userexperience.UserExperienceCommentDestination.Moment
import com.renlabex.common.android.data.service.userexperience.UserExperienceCommentDestination.Story
import com.renlabex.common.android.data.service.userexperience.introspection.MomentEloRatingOnSubscribe
import io.reactivex.rxjava3.core.Single

sealed class UserExperienceEvent {

    /*
        Content creation puts the user in a good mood,
        failed tasks and errors put the user in a bad mood
     */

    fun getEloRatingSingle(): Single<Pair<Int, Boolean>> = when (this) {
        is CreateMoment -> Single.create(
            MomentEloRatingOnSubscribe(
                content, mediaCount,
                2100
            )
        )

        is CreateComment -> Single.just(1800 to true)

        is CreateChannelItem -> Single.just(2000 to true)

        is EditImage -> Single.just(2000 to true)

        is LayoutImage -> Single.just(2000 to true)

        is LovedContent -> Single.just(1900 to true)

        is FailedToCreateChannelItem -> Single.just(300 to false)

        is FailedToCreateComment -> Single.just(500 to false)

        is FailedToCreateMoment -> Single.just(300 to false)

        is FailedToLogin -> Single.just(400 to false)

        is FailedToPerformGenericTask -> Single.just(400 to false)

        is Logout -> Single.just(400 to false)

        is PreviousSessionDidCrash -> Single.just(200 to false)
    }

    /**
     * Only CreateMoment and CreateChannelItem qualify; every other event, including all failures,
     * yields false.
     */
    val canTriggerReviewDialog
        get() = when (this) {
            is CreateMoment -> true
            is CreateChannelItem -> true
            else -> false
        }

    /**
     * Short-circuits to true for basic-tier events, then adds EditImage, LayoutImage and
     * CreateComment aimed at Moment or Story; a comment on a Note or ChannelItem yields false.
     */
    val canTriggerReviewDialogExtended
        get() = canTriggerReviewDialog || when (this) {
            is EditImage -> true
            is LayoutImage -> true
            is CreateComment -> destination in setOf(Moment, Story)
            else -> false
        }
}
