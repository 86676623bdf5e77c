/*
 * A singleton UserExperienceEvent without data, so its type is its whole meaning.
 */
package renlabex.data.service.userexperience

object Logout : UserExperienceEvent()
