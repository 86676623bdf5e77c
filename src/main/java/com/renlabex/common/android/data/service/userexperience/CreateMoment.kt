/*
 * A user experience event carrying a moment's content and its media count.
 */
package com.renlabex.common.android.data.service.userexperience

data class CreateMoment(
    val content: String,
    val mediaCount: Int
) : UserExperienceEvent()
