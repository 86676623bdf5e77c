/*
 * Like summary for a story; Gson maps the JSON key "value" onto liked.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class StoryLikes(
    val title: String?,
    val count: Int,
    @SerializedName("value")
    val liked: Boolean
)
