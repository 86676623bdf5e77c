/*
 * Receives each event that UserExperienceProxy forwards to its registered trackers.
 */
package renlabex.data.service.userexperience

interface UserExperienceTracker {
    fun userExperienced(event: UserExperienceEvent)
}
