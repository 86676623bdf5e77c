/*
 * Closed set of preview kinds: Note and Story carry the descriptor of their target, while Unknown
 * is a singleton with no data.
 */
package renlabex.data.service.note.editor.linkedposts

import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.feature.story.entity.StoryDescriptor

sealed class LinkedPostPreviewType {
    object Unknown : LinkedPostPreviewType()

    data class Note(val noteDescriptor: NoteDescriptor) : LinkedPostPreviewType()

    data class Story(val storyDescriptor: StoryDescriptor) : LinkedPostPreviewType()
}
