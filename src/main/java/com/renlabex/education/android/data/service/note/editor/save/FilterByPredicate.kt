/*
 * An RxJava mapping step that keeps the pending notes the predicate accepts, in their original
 * order; empty input gives empty output.
 */
package com.renlabex.education.android.data.service.note.editor.save

import io.reactivex.rxjava3.functions.Function

internal class FilterByPredicate(private val inCentre: (RawPendingNoteInformation) -> Boolean) :
    Function<List<RawPendingNoteInformation>, List<RawPendingNoteInformation>> {
    override fun apply(it: List<RawPendingNoteInformation>): List<RawPendingNoteInformation> {
        return it.filter(inCentre)
    }
}
