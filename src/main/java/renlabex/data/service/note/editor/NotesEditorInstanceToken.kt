/*
 * Pairs a note editor type with an editor instance token, creating a fresh token when none is
 * given.
 */
package renlabex.data.service.note.editor

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import renlabex.data.service.story.editor.EditorInstanceToken

@Parcelize
data class NotesEditorInstanceToken(
    val type: NoteEditorType,
    val instanceToken: EditorInstanceToken = EditorInstanceToken()
) : Parcelable
