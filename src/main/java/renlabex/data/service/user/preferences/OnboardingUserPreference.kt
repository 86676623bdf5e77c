/*
 * Onboarding part of the preferences; the list defaults to empty, so no step counts as reached.
 */
package renlabex.data.service.user.preferences

import com.google.gson.annotations.SerializedName

data class OnboardingUserPreference(
  @SerializedName("visited_checkpoints")
  val visitedCheckpoints: List<OnboardingCheckpoint> = emptyList()
)
