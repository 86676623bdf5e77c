/*
 * Marks standard cell models that a classroom routine cell can display.
 */
package com.renlabex.education.android.ui.home.routines.classroom

import com.renlabex.common.android.ui.cell.StandardCellViewModel

interface RoutinesClassroomCellViewModel : StandardCellViewModel
