/*
 * An RxJava combining step that pairs a list of pending notes with a predicate, in the shape
 * PendingNotePreviews takes as input.
 */
package com.renlabex.education.android.data.service.note.editor.save

import io.reactivex.rxjava3.functions.BiFunction

internal object PairWithPredicate :
    BiFunction<List<RawPendingNoteInformation>, (RawPendingNoteInformation) -> Boolean,
            Pair<List<RawPendingNoteInformation>, (RawPendingNoteInformation) -> Boolean>> {
    override fun apply(t: List<RawPendingNoteInformation>, u: (RawPendingNoteInformation) -> Boolean) =
        Pair(t, u)
}
