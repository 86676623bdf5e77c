/*
 * Platforms a checkpoint can belong to; EducationAndroid is the only value and the default.
 */
package renlabex.data.service.user.preferences

enum class OnboardingCheckpointPlatform {
  EducationAndroid
}
