/*
 * Wraps each kind of input configuration in its own sealed subclass, so a `when` over an input
 * must handle every case: toggle, measurement, text, single-select and group single-select.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

/**
 * Representation of the configuration for an input.
 */
sealed class RoutineTypeInputConfiguration {

    data class Toggle(
        val configuration: RoutineTypeInputToggleConfiguration
    ) : RoutineTypeInputConfiguration()

    data class Measurement(
        val configuration: RoutineTypeInputMeasurementConfiguration
    ) : RoutineTypeInputConfiguration()

    data class Text(
        val configuration: RoutineTypeInputTextConfiguration
    ) : RoutineTypeInputConfiguration()

    /**
     * Holds the configuration whose options come as a fixed list, unlike GroupSingleSelect, whose
     * options arrive as an observable stream.
     */
    data class SingleSelect(
        val configuration: RoutineTypeInputSelectSelectConfiguration
    ) : RoutineTypeInputConfiguration()

    data class GroupSingleSelect(
        val configuration: RoutineTypeInputGroupSingleSelectConfiguration
    ) : RoutineTypeInputConfiguration()
}
