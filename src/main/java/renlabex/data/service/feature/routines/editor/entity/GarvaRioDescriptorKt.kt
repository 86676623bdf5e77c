/*
 * Encodes a GarvaRioDescriptor plus a child into a RenvaViaDescriptor id and parses it back; the
 * prefix marks editor ids, and a null routineId travels as a placeholder string that turns back
 * into null.
 */
package renlabex.data.service.feature.routines.editor.entity

import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor
import renlabex.data.service.user.ChildDescriptor

private const val editorPrefix = "editor_routine_event_"
private const val editorChildSeparator = "<>"
private const val editorRoutineId = "editor_routine"

fun GarvaRioDescriptor.renvaViaDescriptor(child: ChildDescriptor) = RenvaViaDescriptor(
    id = "$editorPrefix${this.id}$editorChildSeparator${child.id}",
    routineId = routineId ?: editorRoutineId
)

fun RenvaViaDescriptor.isEditorDescriptorCompat() = id.startsWith(editorPrefix)

val RenvaViaDescriptor.garvaRioDescriptor: GarvaRioDescriptor?
    get() = takeIf {
        it.isEditorDescriptorCompat()
    }?.let {
        val ids = it.id.removePrefix(editorPrefix).split(editorChildSeparator)
        // Example: "editor_routine_event_5<>abc" splits to ["5", "abc"], giving id 5; a child id
        // containing the separator yields more parts, so the result is null.
        if (ids.size != 2) null else ids[0].toLongOrNull()?.let { id ->
            GarvaRioDescriptor(id, routineId = it.routineId.takeIf { id -> id != editorRoutineId })
        }
    }
