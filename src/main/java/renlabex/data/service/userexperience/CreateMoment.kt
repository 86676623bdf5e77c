/*
 * A UserExperienceEvent carrying content text and a media count, compared by value.
 */
package renlabex.data.service.userexperience

data class CreateMoment(val content: String, val mediaCount: Int) : UserExperienceEvent()
