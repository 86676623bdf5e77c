/*
 * Comment targets; only Moment and Story let CreateComment pass extended review.
 */
package com.renlabex.common.android.data.service.userexperience

enum class UserExperienceCommentDestination {
    Story,
    Moment,
    Note,
    ChannelItem
}
