/*
 * Gson model of a response whose "learning_sets" JSON array is read into learningSets.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class LearningSetsResponse(
    @SerializedName("learning_sets")
    val learningSets: List<LearningItem>,
)
