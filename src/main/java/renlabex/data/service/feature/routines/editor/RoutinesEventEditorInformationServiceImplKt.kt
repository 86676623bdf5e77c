/*
 * Maps either editor type, Create or Edit, to its routine type descriptor through an exhaustive
 * when.
 */
package renlabex.data.service.feature.routines.editor

import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptor

val RoutinesEventEditorType.routineTypeDescriptor: RoutineTypeDescriptor
    get() = when (this) {
        is RoutinesEventEditorType.Create -> type
        is RoutinesEventEditorType.Edit -> type
    }
