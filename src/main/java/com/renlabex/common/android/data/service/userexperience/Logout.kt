/*
 * Stateless event that getEloRatingSingle maps to rating 400 with false.
 */
package com.renlabex.common.android.data.service.userexperience

object Logout : UserExperienceEvent()
