/*
 * Wraps a daily routine so Gson writes it under the daily_routine key.
 */
package renlabex.data.api.model.request.bulkcreate

import com.google.gson.annotations.SerializedName

data class DailyRoutineRequest(
    @SerializedName("daily_routine")
    val dailyRoutine: DailyRoutine
)
