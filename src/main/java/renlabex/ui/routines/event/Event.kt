/*
 * Models an event row as a RoutinesEventIndexCell that wraps a RoutinesEventCellViewModel,
 * compared by value.
 */
package renlabex.ui.routines.event

data class Event(val viewModel: RoutinesEventCellViewModel) : RoutinesEventIndexCell()
