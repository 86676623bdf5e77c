/*
 * Response wrapper: Gson reads the Routine from the daily_routine key.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName

data class RoutineResponse(
  @SerializedName("daily_routine")
  val dailyRoutine: Routine
)
