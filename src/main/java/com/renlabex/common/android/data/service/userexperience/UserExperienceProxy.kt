/*
 * Process-wide registry that broadcasts each event to trackers in registration order.
 */
package com.renlabex.common.android.data.service.userexperience

object UserExperienceProxy {

    private val trackers = mutableListOf<UserExperienceTracker>()

    fun addTracker(tracker: UserExperienceTracker) {
        trackers.add(tracker)
    }

    /**
     * With no trackers added, events go nowhere.
     */
    fun userExperienced(event: UserExperienceEvent) {
        trackers.forEach { tracker -> tracker.userExperienced(event) }
    }
}
