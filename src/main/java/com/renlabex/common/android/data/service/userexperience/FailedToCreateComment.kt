/*
 * Stateless event that getEloRatingSingle maps to rating 500 with false.
 */
package com.renlabex.common.android.data.service.userexperience

object FailedToCreateComment : UserExperienceEvent()
