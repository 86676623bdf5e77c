/*
 * Kinds of text input; inputTypeClass maps each to an Android input class.
 */
package renlabex.data.service.feature.routines.entity

enum class RoutineTypeInputTextConfigurationType {
    Text,
    Number,
}
