/*
 * Finds the detail of one pending note by comparing each note's NoteDescriptor with the one given
 * at construction, and wraps the result in an Optional.
 */
package com.renlabex.education.android.data.service.note.editor.save

import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.preview.NoteDetail
import io.reactivex.rxjava3.functions.Function

internal class PendingNoteDetailFinder(private val descriptor: NoteDescriptor):
        Function<List<RawPendingNoteInformation>, Optional<NoteDetail>> {

    override fun apply(notes: List<RawPendingNoteInformation>): Optional<NoteDetail> {
        // When descriptors repeat, firstOrNull takes the earliest match. With no match or an empty
        // list, the null becomes an empty Optional.
        return notes.firstOrNull { it.noteDescriptor == descriptor }?.detail.toOptional()
    }

}
