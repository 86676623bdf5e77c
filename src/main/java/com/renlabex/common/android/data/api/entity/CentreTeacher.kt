/*
 * Teacher record read by Gson, with snake_case JSON keys mapped to camelCase through
 * SerializedName. Only id keeps its own name, and only profileMedium, a Media, is declared
 * nullable.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName
import com.renlabex.common.android.model.entity.Media

data class CentreTeacher(
        val id: String,
        @SerializedName("renlabex_id")
        val renlabexId: String,
        @SerializedName("display_name")
        val displayName: String,
        @SerializedName("first_name")
        val firstName: String,
        @SerializedName("last_name")
        val lastName: String,
        @SerializedName("profile_medium")
        val profileMedium: Media?
)
