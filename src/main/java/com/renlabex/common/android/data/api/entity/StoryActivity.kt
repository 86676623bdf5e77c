/*
 * Holds a story's activity summaries, read from the JSON "summary" key, and its details.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName

data class StoryActivity(
    @SerializedName("summary") val summaries: List<StoryActivitySummary>,
    val details: List<StoryActivityDetail>
)
