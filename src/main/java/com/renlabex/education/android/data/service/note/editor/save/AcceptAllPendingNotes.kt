/*
 * A predicate over pending notes that keeps every note by always returning true.
 */
package com.renlabex.education.android.data.service.note.editor.save

internal object AcceptAllPendingNotes: (RawPendingNoteInformation) -> Boolean {

    override fun invoke(it: RawPendingNoteInformation): Boolean {
        return true
    }

}
