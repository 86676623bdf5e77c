/*
 * A UserExperienceEvent carrying comment text, media count and destination, compared by value.
 */
package renlabex.data.service.userexperience

data class CreateComment(val comment: String, val mediaCount: Int, val destination: UserExperienceCommentDestination) : UserExperienceEvent()
