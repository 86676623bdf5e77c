/*
 * Reports whether an optional focused element is a Text element; Media, Document and an empty
 * Optional all give false.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElement
import io.reactivex.rxjava3.functions.Function

internal object HasFocusedTextElementMapper : Function<Optional<NotesEditorElement>, Boolean> {

    /**
     * With no else branch, a new element subtype makes this when fail to compile until it is
     * handled.
     */
    override fun apply(it: Optional<NotesEditorElement>) = when (it.unwrap()) {
        is NotesEditorElement.Media, is NotesEditorElement.Document ->  false
        null -> false
        is NotesEditorElement.Text -> true
    }
}
