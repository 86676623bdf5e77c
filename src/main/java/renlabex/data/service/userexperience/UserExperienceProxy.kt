/*
 * Sends each reported event to every registered tracker, in the order the trackers were added,
 * through one shared list.
 */
package renlabex.data.service.userexperience

object UserExperienceProxy {

    private val trackers = mutableListOf<UserExperienceTracker>()

    fun addTracker(tracker: UserExperienceTracker) {
        // Duplicates are not checked, so a tracker added twice receives each event twice.
        trackers += tracker
    }

    fun userExperienced(event: UserExperienceEvent) {
        trackers.forEach { tracker ->
            tracker.userExperienced(event)
        }
    }
}
