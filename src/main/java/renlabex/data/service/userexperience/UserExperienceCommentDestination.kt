/*
 * Names the four destinations a CreateComment event can record for its comment.
 */
package renlabex.data.service.userexperience

enum class UserExperienceCommentDestination {
    Story,
    Moment,
    Note,
    ChannelItem
}
