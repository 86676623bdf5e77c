/*
 * Routine preview that also counts its events of a given routine type.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

internal interface RoutinePreview : RenvaViaPreview {
  fun eventCount(type: RoutineTypeDescriptor): Long
}
