/*
 * Turns a notes editor service into the single that emits its editor type, read through the
 * service's detail service, as an RxJava Function for flatMap-style chains.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.education.android.data.service.note.editor.NotesEditorService
import com.renlabex.education.android.data.service.note.editor.detail.NotesEditorType

import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal object EditorTypeSource : Function<NotesEditorService, SingleSource<out NotesEditorType>> {

    override fun apply(it: NotesEditorService): SingleSource<NotesEditorType> {
        return it.detailService.typeSingle
    }
}
