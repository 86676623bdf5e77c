/*
 * Navigation events for the notes index: edit or show one note, each carrying its descriptor.
 */
package com.renlabex.education.android.ui.home.notes

import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor

sealed class NotesRoute {
    data class EditNote(val noteDescriptor: NoteDescriptor) : NotesRoute()
    data class ShowNote(val noteDescriptor: NoteDescriptor) : NotesRoute()
}
