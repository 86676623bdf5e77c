/*
 * Holds one teacher of a centre, parsed from JSON, with Gson mapping the snake_case keys to these
 * properties.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName
import renlabex.data.api.model.entity.Media

/**
 * Only profileMedium is nullable, so every id and name field is declared as required.
 */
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
