/*
 * Holds the events list sent under daily_routine when creating a routine.
 */
package renlabex.data.api.entity

data class RoutineCreateRequestBodyInner(
    val events: List<RenvaViaCreateRequestBody>
) {
    companion object
}
