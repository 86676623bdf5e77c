/*
 * Gson model that pairs a story's "story_id" with its "published_at" timestamp, held as a Date.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

import java.util.Date

data class LinkedStory(
    @SerializedName("story_id")
    val storyId: String,
    @SerializedName("published_at")
    val publishedAt: Date,
)
