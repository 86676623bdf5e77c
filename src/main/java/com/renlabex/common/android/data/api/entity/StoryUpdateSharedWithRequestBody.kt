/*
 * Request body that Gson serializes as a list of teacher ids under "teacher_ids".
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName

data class StoryUpdateSharedWithRequestBody(@SerializedName("teacher_ids") val teacherIds: List<String>)
