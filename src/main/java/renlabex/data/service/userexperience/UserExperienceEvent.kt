/*
 * Defines the events that feed the user-experience rating and gives each one a score and a flag
 * through eloRatingSingle. Most events emit a fixed Pair. CreateMoment computes its score on
 * subscription through MomentEloRatingOnSubscribe, capped at 2100. The flag is false for failures,
 * Logout and PreviousSessionDidCrash, and true for the rest. The two review properties are
 * layered: the extended check accepts everything the basic check does, plus image edits and some
 * comments.
 */
package renlabex.data.service.userexperience

import io.reactivex.rxjava3.core.Single
import renlabex.data.service.userexperience.introspection.MomentEloRatingOnSubscribe

sealed class UserExperienceEvent {

    /**
     * The when covers every subclass of the sealed class, so a new subclass will not compile until
     * it gets a score here. Each read returns a new Single. For example, CreateMoment with no
     * media and no words gives 2100 * 0.7 = 1470.
     */
    val eloRatingSingle: Single<Pair<Int, Boolean>>
        get() = when (this) {
            is Logout -> Single.just(Pair(400, false))
            is FailedToLogin -> Single.just(Pair(400, false))
            is PreviousSessionDidCrash -> Single.just(Pair(200, false))
            is FailedToPerformGenericTask -> Single.just(Pair(400, false))
            is FailedToCreateMoment -> Single.just(Pair(300, false))
            is CreateMoment -> Single.create(MomentEloRatingOnSubscribe(content, mediaCount, 2100))
            is FailedToCreateComment -> Single.just(Pair(500, false))
            is CreateComment -> Single.just(Pair(1800, true))
            is FailedToCreateChannelItem -> Single.just(Pair(300, false))
            is CreateChannelItem -> Single.just(Pair(2000, true))
            is LovedContent -> Single.just(Pair(1900, true))
            is EditImage -> Single.just(Pair(2000, true))
            is LayoutImage -> Single.just(Pair(2000, true))
        }

    val canTriggerReviewDialog: Boolean
        get() = this is CreateMoment || this is CreateChannelItem

    /**
     * CreateComment counts only when its destination is Moment or Story; any other destination
     * yields false.
     */
    val canTriggerReviewDialogExtended: Boolean
        get() = canTriggerReviewDialog
            || this is EditImage || this is LayoutImage || (this is CreateComment && setOf(UserExperienceCommentDestination.Moment, UserExperienceCommentDestination.Story).contains(destination))
}

data class Logout(val daysSinceLastReviewPrompt: Int) : UserExperienceEvent()
object FailedToLogin : UserExperienceEvent()
object PreviousSessionDidCrash : UserExperienceEvent()
object FailedToPerformGenericTask : UserExperienceEvent()
object FailedToCreateMoment : UserExperienceEvent()
data class CreateMoment(val content: String, val mediaCount: Int) : UserExperienceEvent()
object FailedToCreateComment : UserExperienceEvent()
data class CreateComment(val destination: UserExperienceCommentDestination, val mediaCount: Int) : UserExperienceEvent()
object FailedToCreateChannelItem : UserExperienceEvent()
data class CreateChannelItem(val content: String, val mediaCount: Int) : UserExperienceEvent()
data class LovedContent(val contentID: Int) : UserExperienceEvent()
object EditImage : UserExperienceEvent()
object LayoutImage : UserExperienceEvent()
