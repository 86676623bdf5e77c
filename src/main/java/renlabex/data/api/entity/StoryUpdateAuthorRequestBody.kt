package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

/**
 * Gson sends the new author under "teacher_id".
 */
data class StoryUpdateAuthorRequestBody(
    @SerializedName("teacher_id")
    val teacherId: String
)
