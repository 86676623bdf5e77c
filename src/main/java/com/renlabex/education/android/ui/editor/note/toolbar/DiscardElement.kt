/*
 * Drops an editor element's value and emits Unit, so later stages react only to the element's
 * arrival.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElement
import io.reactivex.rxjava3.functions.Function

object DiscardElement : Function<NotesEditorElement, Unit> {

    override fun apply(element: NotesEditorElement) = Unit
}
