/*
 * A slimmer activity entry with no user or timestamp fields; content stays nullable.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class StoryActivitySummary(
    val id: String,
    val title: String,
    val content: List<String>?,
    @SerializedName("avatar_url")
    val avatarUrl: String,
    @SerializedName("title_bold")
    val titleBold: Boolean,
)
