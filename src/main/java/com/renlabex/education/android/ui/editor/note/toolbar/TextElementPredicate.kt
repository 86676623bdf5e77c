/*
 * Accepts only text editor elements and rejects media and document ones.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElement
import io.reactivex.rxjava3.functions.Predicate

object TextElementPredicate : Predicate<NotesEditorElement> {

    override fun test(element: NotesEditorElement): Boolean =
        when (element) {
            is NotesEditorElement.Media -> false
            is NotesEditorElement.Text -> true
            is NotesEditorElement.Document -> false
        }
}
