/*
 * Tags a routine input's configuration with its kind: each of the five cases wraps one
 * configuration interface, and because the class is sealed, a when over it must cover every case.
 */
package renlabex.data.service.feature.routines.entity

sealed class RoutineTypeInputConfiguration {
    data class Text(val configuration: RoutineTypeInputTextConfiguration) : RoutineTypeInputConfiguration()
    data class Measurement(val configuration: RoutineTypeInputMeasurementConfiguration) : RoutineTypeInputConfiguration()
    data class SingleSelect(val configuration: RoutineTypeInputSelectSelectConfiguration) : RoutineTypeInputConfiguration()
    data class Toggle(val configuration: RoutineTypeInputToggleConfiguration) : RoutineTypeInputConfiguration()
    data class GroupSingleSelect(
        val configuration: RoutineTypeInputGroupSingleSelectConfiguration,
    ) : RoutineTypeInputConfiguration()
}
