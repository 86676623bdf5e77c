/*
 * A user experience event carrying the comment text, its media count and its destination.
 */
package com.renlabex.common.android.data.service.userexperience

data class CreateComment(
    val comment: String,
    val mediaCount: Int,
    val destination: UserExperienceCommentDestination
) : UserExperienceEvent()
