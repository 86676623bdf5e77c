/*
 * Request body that sends a list of teacher id strings under "teacher_ids".
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class StoryUpdateSharedWithRequestBody(
    @SerializedName("teacher_ids")
    val teacherIds: List<String>
)
