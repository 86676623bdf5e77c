/*
 * Extends a routine type preview with its event configurations and a flag that hides event
 * selection.
 */
package renlabex.data.service.feature.routines.entity

interface RoutineTypeConfiguration : RoutineTypePreview {

    val eventSelectionHidden: Boolean

    val events: List<RoutineTypeEventConfiguration>
}
