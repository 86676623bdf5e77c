/*
 * A stateless UserExperienceEvent singleton, matched by type rather than by its contents.
 */
package renlabex.data.service.userexperience

object FailedToPerformGenericTask : UserExperienceEvent()
