/*
 * Zips a toolbar mode and an optional element into a Pair, mode first; ModeAndFocusedElementSource
 * hands it to combineLatest so both values travel downstream as one item.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElement
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarMode

import io.reactivex.rxjava3.functions.BiFunction

internal object ModeAndElementPair :
    BiFunction<EditorToolbarMode, Optional<NotesEditorElement>, Pair<EditorToolbarMode, Optional<NotesEditorElement>>> {
  override fun apply(
      mode: EditorToolbarMode,
      element: Optional<NotesEditorElement>
  ): Pair<EditorToolbarMode, Optional<NotesEditorElement>> = mode to element
}
