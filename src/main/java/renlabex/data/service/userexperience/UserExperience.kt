/*
 * JvmName exposes this to Java as UserExperience.userExperienced, which forwards events to
 * UserExperienceProxy.
 */
@file:JvmName("UserExperience")

package renlabex.data.service.userexperience

fun userExperienced(event: UserExperienceEvent) {
    UserExperienceProxy.userExperienced(event)
}
