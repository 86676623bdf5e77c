/*
 * All of a user's preferences, holding only onboarding, which defaults to an empty one.
 */
package renlabex.data.service.user.preferences

data class UserPreference(
  val onboarding: OnboardingUserPreference = OnboardingUserPreference()
) {
}
