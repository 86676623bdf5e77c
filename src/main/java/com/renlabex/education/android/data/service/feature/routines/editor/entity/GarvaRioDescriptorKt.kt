/*
 * Converts between an editor event descriptor plus a child and a RenvaViaDescriptor. Both ids are
 * packed into one prefixed string and can be unpacked again. A missing routine id is stored as a
 * placeholder and turned back into null when read.
 */
@file:JvmName("GarvaRioDescriptorKt")

package com.renlabex.education.android.data.service.feature.routines.editor.entity

import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptor
import com.renlabex.common.android.data.service.user.ChildDescriptor

private const val editorPrefix = "editor_routine_event_"
private const val editorChildSeparator = "<>"
private const val editorRoutineId = "editor_routine"

// Encodes the editor event id and the child id into a single routine event id.
fun GarvaRioDescriptor.renvaViaDescriptor(child: ChildDescriptor) =
    RenvaViaDescriptor(
        "$editorPrefix$id$editorChildSeparator${child.id}",
        this.routineId ?: editorRoutineId
    )

/**
 * Checks only the prefix. The garvaRioDescriptor getter does the full parsing and can still return
 * null.
 */
fun RenvaViaDescriptor.isEditorDescriptorCompat() = id.startsWith(editorPrefix)

val RenvaViaDescriptor.garvaRioDescriptor: GarvaRioDescriptor?
    get() {
        if (isEditorDescriptorCompat()) {
            // For example, "editor_routine_event_42<>c7" splits into "42" and "c7", giving id 42,
            // and the child id is dropped. A child id that itself contains "<>" yields more than
            // two parts, so null is returned.
            val split = id.removePrefix(editorPrefix).split(editorChildSeparator)
            if (split.size == 2) {
                val id = split[0].toLongOrNull()
                if (id != null) {
                    return GarvaRioDescriptor(
                        id = id,
                        routineId = if (routineId == editorRoutineId) null else routineId
                    )
                }
            }
        }
        return null
    }
