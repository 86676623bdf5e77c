/*
 * Maps a notes editor service to its detail service's can-submit stream, so a stream of services
 * can be switch-mapped or flat-mapped into can-submit values.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.education.android.data.service.note.editor.NotesEditorService
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object CanSubmitObservable :
    Function<NotesEditorService, ObservableSource<out Boolean>> {

    override fun apply(editorService: NotesEditorService): ObservableSource<out Boolean> {
        return editorService.detailService.canSubmitObservable
    }

}
