/*
 * Decodes a response that pairs a list of daily routines with the user metadata block sent
 * alongside them.
 */
package renlabex.data.api.model.response.bulkcreate

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import renlabex.data.api.model.request.bulkcreate.DailyRoutine
import renlabex.data.api.model.response.UserResponse

@Serializable
data class DailyRoutinesResponse(
    val dailyRoutines: List<@Contextual DailyRoutine>,
    @Contextual val meta: UserResponse.Meta
)
