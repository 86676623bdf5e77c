/*
 * Routine edit flag; the companion holds shared false and true instances.
 */
package renlabex.data.api.entity

data class RoutinePermissions(val edit: Boolean?) {
    companion object {
        val default = RoutinePermissions(false)
        val defaultEditable = RoutinePermissions(true)
    }
}
