/*
 * A stateless singleton UserExperienceEvent, so a type check is enough to match it.
 */
package renlabex.data.service.userexperience

object FailedToCreateChannelItem : UserExperienceEvent()
