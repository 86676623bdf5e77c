/*
 * Wraps an editor type in the project's Optional through toOptional, as an RxJava Function for map
 * steps in a stream.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.note.editor.detail.NotesEditorType

import io.reactivex.rxjava3.functions.Function

internal object OptionalWrapper : Function<NotesEditorType, Optional<NotesEditorType>> {

    override fun apply(it: NotesEditorType): Optional<NotesEditorType> {
        return it.toOptional()
    }
}
