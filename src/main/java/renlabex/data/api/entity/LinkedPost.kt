/*
 * Gson model of a linked post: id and type are required, while title, "display_subtitle", user,
 * note and story may each be null.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

import renlabex.data.api.model.entity.User

data class LinkedPost(
    val id: String,
    val title: String?,
    @SerializedName("display_subtitle")
    val displaySubtitle: String?,
    val user: User?,
    val type: LinkedPostType,
    val note: LinkedNote?,
    val story: LinkedStory?,
)
