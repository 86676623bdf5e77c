/*
 * Stateless event that getEloRatingSingle maps to rating 300 with false.
 */
package com.renlabex.common.android.data.service.userexperience

object FailedToCreateMoment : UserExperienceEvent()
