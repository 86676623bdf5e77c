/*
 * Records one onboarding step a user has passed, with when it was stored, the build number and the
 * platform.
 */
package renlabex.data.service.user.preferences

import com.google.gson.annotations.SerializedName
import java.util.Date

data class OnboardingCheckpoint(
  val id: OnboardingCheckpointIdentifier,
  @SerializedName("created_at")
  val createdAt: Date,
  @SerializedName("build_version")
  val buildVersion: Int,
  val platform: OnboardingCheckpointPlatform = OnboardingCheckpointPlatform.EducationAndroid
)
