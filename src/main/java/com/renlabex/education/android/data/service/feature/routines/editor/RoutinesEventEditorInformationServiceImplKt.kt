/*
 * Maps either editor mode, Create or Edit, to the routine type descriptor it carries; with no else
 * branch, the when compiles only while these two cases are exhaustive.
 */
package com.renlabex.education.android.data.service.feature.routines.editor

import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor

val RoutinesEventEditorType.routineTypeDescriptor: RoutineTypeDescriptor
  get() = when (this) {
    is RoutinesEventEditorType.Create -> type
    is RoutinesEventEditorType.Edit -> type
  }
