/*
 * Pairs a routine type descriptor with a text label for filtering the child index by routine type.
 */
package com.renlabex.education.android.ui.home.routines.child

import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor

data class RoutinesChildIndexFilter(
    val routineTypeDescriptor: RoutineTypeDescriptor,
    val label: String
)
