/*
 * Gson-mapped response body holding the list read from the learning_sets key.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName

data class LearningSetsResponse(
    @SerializedName("learning_sets")
    val learningSets: List<LearningItem>
)
