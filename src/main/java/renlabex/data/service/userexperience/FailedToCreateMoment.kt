/*
 * A singleton UserExperienceEvent that carries no data beyond its own type.
 */
package renlabex.data.service.userexperience

object FailedToCreateMoment : UserExperienceEvent()
