/*
 * Drops a NotesEditorElement and returns Unit, turning a stream of elements into a stream of bare
 * signals.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElement
import io.reactivex.rxjava3.functions.Function

internal object ElementToUnit : Function<NotesEditorElement, Unit> {
    override fun apply(it: NotesEditorElement) = Unit
}
