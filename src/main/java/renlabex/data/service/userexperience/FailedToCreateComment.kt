/*
 * A UserExperienceEvent object with no payload, and only one instance exists.
 */
package renlabex.data.service.userexperience

object FailedToCreateComment : UserExperienceEvent()
