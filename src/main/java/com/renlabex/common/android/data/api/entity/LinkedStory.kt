/*
 * Gson-mapped story reference: story_id becomes storyId, and published_at is read into a Date.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName

import java.util.Date

data class LinkedStory(
    @SerializedName("story_id")
    val storyId: String,

    @SerializedName("published_at")
    val publishedAt: Date
)
