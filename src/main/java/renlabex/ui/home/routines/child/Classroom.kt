/*
 * Wraps a classroom cell view model as a routines index row.
 */
package renlabex.ui.home.routines.child

import renlabex.ui.home.routines.classroom.RoutinesClassroomCellViewModel

data class Classroom(val viewModel: RoutinesClassroomCellViewModel) : RoutinesChildIndexCell()
