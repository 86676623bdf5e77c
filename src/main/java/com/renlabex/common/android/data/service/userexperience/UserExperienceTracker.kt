/*
 * Receiver that UserExperienceProxy calls once for each broadcast event.
 */
package com.renlabex.common.android.data.service.userexperience

interface UserExperienceTracker {

    fun userExperienced(event: UserExperienceEvent)
}
