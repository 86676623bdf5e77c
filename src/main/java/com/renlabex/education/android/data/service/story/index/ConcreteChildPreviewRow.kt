/*
 * Gson-mapped row holding a child's id, display name and optional profile medium, read from
 * snake_case JSON keys.
 */
package com.renlabex.education.android.data.service.story.index

import com.google.gson.annotations.SerializedName
import com.renlabex.common.android.model.entity.Media

data class ConcreteChildPreviewRow(
    val id: String,
    @SerializedName("display_name") val displayName: String,
    @SerializedName("profile_medium") val profileMedium: Media?
)
