/*
 * Pairs an editor type with an instance token. Unless a token is passed in, each construction
 * creates a fresh EditorInstanceToken.
 */
package com.renlabex.education.android.data.service.note.editor

import android.os.Parcelable
import com.renlabex.education.android.data.service.story.editor.EditorInstanceToken
import kotlinx.parcelize.Parcelize

@Parcelize
data class NotesEditorInstanceToken(
    val type: NoteEditorType,
    val instanceToken: EditorInstanceToken = EditorInstanceToken()
) : Parcelable
