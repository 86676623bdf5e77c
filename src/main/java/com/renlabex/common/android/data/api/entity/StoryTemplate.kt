/*
 * Describes a story template from the API, with snake_case JSON keys mapped through Gson; only the
 * name and snapshot medium can be null.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName
import com.renlabex.common.android.model.entity.Media

data class StoryTemplate(
    val id: String,
    @SerializedName("template_name")
    val templateName: String?,
    @SerializedName("template_type")
    val templateType: StoryTemplateType,
    @SerializedName("snapshot_medium")
    val snapshotMedium: Media?,
    @SerializedName("is_active")
    val isActive: Boolean
)
