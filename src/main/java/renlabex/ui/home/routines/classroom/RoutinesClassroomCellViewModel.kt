/*
 * Marks standard cell models that belong to routines classroom rows.
 */
package renlabex.ui.home.routines.classroom

import renlabex.ui.cell.StandardCellViewModel

interface RoutinesClassroomCellViewModel : StandardCellViewModel
