/*
 * Serialisable record of one onboarding checkpoint; Gson maps createdAt and buildVersion to
 * snake_case keys, and platform defaults to EducationAndroid.
 */
package com.renlabex.common.android.data.service.user.preferences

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
