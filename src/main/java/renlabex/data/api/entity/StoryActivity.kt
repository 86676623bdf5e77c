/*
 * Holds story activity summaries, read from JSON key summary, plus detail entries.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class StoryActivity(@SerializedName("summary") val summaries: List<StoryActivitySummary>,
                         val details: List<StoryActivityDetail>)
