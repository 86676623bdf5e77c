/*
 * Maps an element descriptor to its diffId, typed as Any, so that FocusedDiffIds can emit an
 * identifier for the focused element.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElementDescriptor

import io.reactivex.rxjava3.functions.Function

internal object DiffIdSelector : Function<NotesEditorElementDescriptor, Any> {

  override fun apply(it: NotesEditorElementDescriptor): Any = it.diffId
}
