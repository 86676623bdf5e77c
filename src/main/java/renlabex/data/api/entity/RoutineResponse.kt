/*
 * Wraps a Routine read from the JSON key daily_routine.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class RoutineResponse(
    @SerializedName("daily_routine")
    val dailyRoutine: Routine
)
