/*
 * A user experience event with no data, shared as one object.
 */
package com.renlabex.common.android.data.service.userexperience

object EditImage : UserExperienceEvent()
