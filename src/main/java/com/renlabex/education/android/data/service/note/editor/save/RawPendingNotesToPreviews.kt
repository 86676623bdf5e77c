/*
 * Maps each raw pending note to its preview, keeping the list's order and size, so callers get
 * previews without the detail objects.
 */
package com.renlabex.education.android.data.service.note.editor.save

import com.renlabex.education.android.data.service.preview.NotePreview
import io.reactivex.rxjava3.functions.Function

internal object RawPendingNotesToPreviews :
    Function<List<RawPendingNoteInformation>, List<NotePreview>> {

    override fun apply(rawPendings: List<RawPendingNoteInformation>): List<NotePreview> {
        return rawPendings.map { it.preview }
    }

}
