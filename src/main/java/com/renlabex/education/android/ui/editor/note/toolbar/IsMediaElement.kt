/*
 * Passes only Media elements through an RxJava filter and rejects Text and Document; with no else
 * branch, a new subtype has to be handled here.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElement
import io.reactivex.rxjava3.functions.Predicate

internal object IsMediaElement : Predicate<NotesEditorElement> {

    override fun test(element: NotesEditorElement) = when (element) {
        is NotesEditorElement.Text -> false
        is NotesEditorElement.Media -> true
        is NotesEditorElement.Document -> false
    }
}
