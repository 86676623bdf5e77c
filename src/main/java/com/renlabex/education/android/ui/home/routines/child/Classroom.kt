/*
 * Wraps a classroom cell view model so it can appear as a row in the child index list.
 */
package com.renlabex.education.android.ui.home.routines.child

import com.renlabex.education.android.ui.home.routines.classroom.RoutinesClassroomCellViewModel

data class Classroom(val viewModel: RoutinesClassroomCellViewModel) : RoutinesChildIndexCell()
