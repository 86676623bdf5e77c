/*
 * Top-level reply holding the routines array of RoutineConfiguration entries.
 */
package renlabex.data.api.entity

data class RoutineConfigurationResponse(val routines: List<RoutineConfiguration>)
