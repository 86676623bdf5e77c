/*
 * Maps an editor element to the medium-preview stream of its document, or to null for every other
 * element kind.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.common.android.data.service.media.UploadingMediumPreview
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElement

import io.reactivex.rxjava3.core.Observable

internal object DocumentMediumPreviewSelector : (NotesEditorElement) -> Observable<UploadingMediumPreview>? {

    override fun invoke(it: NotesEditorElement): Observable<UploadingMediumPreview>? {
        return when (it) {
            is NotesEditorElement.Document -> {
                it.element.mediumPreviewObservable
            }
            else -> {
                // Null marks a text or media element, so a filterNotNull step is needed before
                // these streams are combined.
                null
            }
        }
    }
}
