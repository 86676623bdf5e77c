/*
 * Java-visible entry point that hands each event to UserExperienceProxy.
 */
@file:JvmName("UserExperience")

package com.renlabex.common.android.data.service.userexperience

fun userExperienced(event: UserExperienceEvent) {
    UserExperienceProxy.userExperienced(event)
}
