/*
 * Stateless event rated 200 with false, the lowest fixed rating here.
 */
package com.renlabex.common.android.data.service.userexperience

object PreviousSessionDidCrash : UserExperienceEvent()
