/*
 * Holds the onboarding checkpoints a user has visited, which Gson reads and writes under
 * visited_checkpoints and which defaults to empty.
 */
package com.renlabex.common.android.data.service.user.preferences

import com.google.gson.annotations.SerializedName

data class OnboardingUserPreference(
    @SerializedName("visited_checkpoints") val visitedCheckpoints: List<OnboardingCheckpoint> = emptyList()
)
