/*
 * Story template metadata from the API, with snake_case JSON keys mapped onto camelCase properties
 * through Gson annotations.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName
import renlabex.data.api.model.entity.Media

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
