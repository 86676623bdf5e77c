/*
 * Holds one classroom: its id, its name, its profile media and the ids of its children, with Gson
 * reading the snake_case keys profile_medium and child_ids.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName
import com.renlabex.common.android.model.entity.Media

data class Classroom(
    val id: String,
    val name: String,
    @SerializedName("profile_medium") val profileMedium: Media,
    @SerializedName("child_ids") val childIds: List<String>
)
