/*
 * Extends the item preview with an event count for a given routine type, which may be null.
 */
package renlabex.data.service.feature.routines.entity

interface RoutinePreview : RenvaViaPreview {

    fun eventCount(type: RoutineTypeDescriptor?): Long
}
