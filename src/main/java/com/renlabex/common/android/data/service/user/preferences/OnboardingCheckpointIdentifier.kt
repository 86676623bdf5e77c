/*
 * Closed set of known onboarding checkpoints, plus Unknown for any other raw value; the objects
 * compare by identity, and Unknown compares by its string.
 */
package com.renlabex.common.android.data.service.user.preferences

sealed class OnboardingCheckpointIdentifier {
    object StoryEditorOnboard: OnboardingCheckpointIdentifier()
    object DraftStoriesOnboard: OnboardingCheckpointIdentifier()
    object CommunityOnboard: OnboardingCheckpointIdentifier()
    data class Unknown(val value: String): OnboardingCheckpointIdentifier()
}
