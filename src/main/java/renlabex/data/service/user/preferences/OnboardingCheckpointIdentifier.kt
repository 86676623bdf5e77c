/*
 * Names the onboarding steps; the three objects are singletons, while Unknown holds a raw string
 * and, as a data class, compares equal by value.
 */
package renlabex.data.service.user.preferences

sealed class OnboardingCheckpointIdentifier {
  object CommunityOnboard: OnboardingCheckpointIdentifier()
  object DraftStoriesOnboard: OnboardingCheckpointIdentifier()
  object StoryEditorOnboard: OnboardingCheckpointIdentifier()
  data class Unknown(val value: String): OnboardingCheckpointIdentifier()
}
