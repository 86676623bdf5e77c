/*
 * Platforms a checkpoint can be tagged with; only one value exists.
 */
package com.renlabex.common.android.data.service.user.preferences

enum class OnboardingCheckpointPlatform {
    EducationAndroid
}
