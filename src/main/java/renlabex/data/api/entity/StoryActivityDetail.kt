/*
 * Holds one activity entry with its author, title and time; SerializedName maps snake_case JSON
 * keys, and content is nullable, unlike the other fields.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName
import java.util.Date

data class StoryActivityDetail(
    val id: String,
    val action: String,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("display_name")
    val displayName: String,
    @SerializedName("avatar_url")
    val avatarUrl: String,
    val title: String,
    val content: List<String>?,
    @SerializedName("created_at")
    val createdAt: Date,
    @SerializedName("title_bold")
    val titleBold: Boolean
)
