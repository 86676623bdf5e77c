/*
 * Names which editor to open and carries that editor's own type value. @Parcelize makes each case
 * Parcelable so it can travel in a Bundle through EditorActivityArgs. Because the class is sealed,
 * EditorActivity's when expression covers every case without an else branch.
 */
package com.renlabex.education.android.ui.editor

import android.os.Parcelable
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostEditorType
import com.renlabex.education.android.data.service.feature.routines.editor.RoutinesEventEditorType
import com.renlabex.education.android.data.service.note.editor.NoteEditorType
import com.renlabex.education.android.data.service.story.editor.StoryEditorType
import kotlinx.parcelize.Parcelize

sealed class EditorType : Parcelable {

    @Parcelize
    data class Story(val type: StoryEditorType) : EditorType()

    @Parcelize
    data class Routine(val type: RoutinesEventEditorType) : EditorType()

    @Parcelize
    data class Channel(val type: ChannelPostEditorType) : EditorType()

    @Parcelize
    data class Note(val type: NoteEditorType) : EditorType()

}
