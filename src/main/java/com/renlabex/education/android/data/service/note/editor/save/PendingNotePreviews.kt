/*
 * Takes pending notes paired with a predicate, as PairWithPredicate builds them, keeps the notes
 * the predicate accepts in their order and returns each one's preview.
 */
package com.renlabex.education.android.data.service.note.editor.save

import com.renlabex.education.android.data.service.preview.NotePreview
import io.reactivex.rxjava3.functions.Function

internal object PendingNotePreviews :
    Function<Pair<List<RawPendingNoteInformation>, (RawPendingNoteInformation) -> Boolean>,
            List<NotePreview>> {
    override fun apply(pair: Pair<List<RawPendingNoteInformation>, (RawPendingNoteInformation) -> Boolean>) =
        pair.first.filter(pair.second).map(RawPendingNoteInformation::preview)
}
