/*
 * Groups a user's preferences, with onboarding defaulting to a fresh, empty onboarding preference.
 */
package com.renlabex.common.android.data.service.user.preferences

data class UserPreference(
    val onboarding: OnboardingUserPreference = OnboardingUserPreference()
)
