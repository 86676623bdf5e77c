/*
 * A closed set of targets a preview can point to: a story or a note, each with its descriptor, or
 * Unknown, which carries nothing. Because the set is closed, when-expressions over it can be
 * exhaustive.
 */
package com.renlabex.education.android.data.service.note.editor.linkedposts

import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor

sealed class LinkedPostPreviewType {
    data class Story(val storyDescriptor: StoryDescriptor) : LinkedPostPreviewType()
    data class Note(val noteDescriptor: NoteDescriptor) : LinkedPostPreviewType()
    object Unknown : LinkedPostPreviewType()
}
