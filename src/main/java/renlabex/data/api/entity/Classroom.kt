/*
 * Describes a classroom with its profile medium and member child ids, read from snake_case JSON
 * keys.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName
import renlabex.data.api.model.entity.Media

data class Classroom(
    val id: String,
    val name: String,
    @SerializedName("profile_medium")
    val profileMedium: Media,
    @SerializedName("child_ids")
    val childIds: List<String>
)
