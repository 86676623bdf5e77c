/*
 * Gson writes this as a JSON object whose only key is daily_routine.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class RoutineCreateRequestBody(
    @SerializedName("daily_routine")
    val dailyRoutine: RoutineCreateRequestBodyInner
) {
    companion object
}
