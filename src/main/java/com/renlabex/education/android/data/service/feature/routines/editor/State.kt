/*
 * Holds one immutable snapshot of the routines event editor: how it was opened, the routine type
 * and its configuration, the event being edited when there is one, the element tree, the chosen
 * children, room and occurrence date, and a flag for always treating it as dirty.
 */
package com.renlabex.education.android.data.service.feature.routines.editor

import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptor
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.routines.editor.content.RoutinesEventElementsTree
import com.renlabex.education.android.data.service.feature.routines.editor.detail.RoutinesEventEditorType
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeConfiguration
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor
import java.util.Date

/**
 * As a data class, changed states come from copy, and equals compares all nine fields, alwaysDirty
 * included.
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
