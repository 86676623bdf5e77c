/*
 * Wraps a NotesEditorElement with toOptional, so element streams share one type with streams that
 * emit Optional.empty() when nothing is focused.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElement
import io.reactivex.rxjava3.functions.Function

internal object ElementToOptional : Function<NotesEditorElement, Optional<NotesEditorElement>> {

    override fun apply(it: NotesEditorElement) = it.toOptional()
}
