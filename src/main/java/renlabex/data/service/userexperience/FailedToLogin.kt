/*
 * A field-less UserExperienceEvent object, and every reference points to the same instance.
 */
package renlabex.data.service.userexperience

object FailedToLogin : UserExperienceEvent()
