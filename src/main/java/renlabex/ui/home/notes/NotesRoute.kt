/*
 * Navigation requests from the notes list, each carrying the target note's descriptor.
 */
package renlabex.ui.home.notes

import renlabex.data.service.feature.note.entity.NoteDescriptor

sealed class NotesRoute {
    data class ShowNote(val noteDescriptor: NoteDescriptor) : NotesRoute()
    data class EditNote(val noteDescriptor: NoteDescriptor) : NotesRoute()
}
