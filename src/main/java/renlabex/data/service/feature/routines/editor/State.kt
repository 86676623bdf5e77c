/*
 * Holds the routine event editor's working state as one immutable value. It keeps the mode the
 * editor was opened in, the routine type and its configuration, and the event being edited if
 * there is one. It also keeps the tree of entered content and the chosen children, room and date.
 */
package renlabex.data.service.feature.routines.editor

import java.util.Date
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.routines.editor.content.RoutinesEventElementsTree
import renlabex.data.service.feature.routines.editor.detail.RoutinesEventEditorType
import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor
import renlabex.data.service.feature.routines.entity.RoutineTypeConfiguration
import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptor
import renlabex.data.service.user.ChildDescriptor

/**
 * As a data class, it is changed through copy, and equality compares every field. targetEvent is
 * nullable while preferredRoom is not, so readers must handle a missing event but always get a
 * room.
 */
internal data class State(
    val editorType: RoutinesEventEditorType,
    val type: RoutineTypeDescriptor,
    val configuration: RoutineTypeConfiguration,
    val targetEvent: RenvaViaDescriptor?,
    val content: RoutinesEventElementsTree,
    val children: List<ChildDescriptor>,
    val preferredRoom: ClassroomDescriptor,
    val occurredOn: Date,
    val alwaysDirty: Boolean
)
