/*
 * Maps an editor element to its diffId, which FocusedDiffIds uses to identify the focused element.
 */
package renlabex.ui.editor.note

import io.reactivex.rxjava3.functions.Function

import renlabex.data.service.note.editor.entity.NotesEditorElementDescriptor

object DiffIdMapper : Function<NotesEditorElementDescriptor, Any> {
    override fun apply(it: NotesEditorElementDescriptor) = it.diffId
}
