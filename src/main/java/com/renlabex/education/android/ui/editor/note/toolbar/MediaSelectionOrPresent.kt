/*
 * True when the toolbar mode is MediaSelection or an element is present; a null or any other mode
 * together with an empty element gives false.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElement
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarMode

import io.reactivex.rxjava3.functions.BiFunction

internal object MediaSelectionOrPresent :
    BiFunction<EditorToolbarMode?, Optional<NotesEditorElement>, Boolean> {
  override fun apply(
    mode: EditorToolbarMode?,
    element: Optional<NotesEditorElement>,
  ): Boolean = mode == EditorToolbarMode.MediaSelection || element.isPresent
}
