/*
 * Routine type preview extended with its event configurations and a hide-selection flag.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

internal interface RoutineTypeConfiguration : RoutineTypePreview {
  val events: List<RoutineTypeEventConfiguration>
  val eventSelectionHidden: Boolean
}
