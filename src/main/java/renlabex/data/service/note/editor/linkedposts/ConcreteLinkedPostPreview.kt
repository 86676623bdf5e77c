/*
 * Wraps a LinkedPost as a LinkedPostPreview, computing every property once at construction from
 * the post's id, title, subtitle, user and kind.
 */
package renlabex.data.service.note.editor.linkedposts

import java.util.Date

import renlabex.data.api.entity.LinkedPost
import renlabex.data.api.entity.LinkedPostType
import renlabex.data.service.user.UserPreview
import renlabex.data.service.user.concreteUserPreview

class ConcreteLinkedPostPreview(
    val linkedPost: LinkedPost
) : LinkedPostPreview {

    override val linkedPostDescriptor: LinkedPostDescriptor = LinkedPostDescriptor(linkedPost.id)

    override val displayTitle: String? = linkedPost.title

    override val displaySubtitle: String? = linkedPost.displaySubtitle

    override val type: LinkedPostPreviewType = linkedPost.linkedPostPreviewType
        ?: LinkedPostPreviewType.Unknown

    override val user: UserPreview? = linkedPost.user?.concreteUserPreview

    /**
     * Notes use updatedAt and stories use publishedAt; a missing payload or timestamp, or an
     * Unknown type, yields the current time at construction.
     */
    override val date: Date = when (linkedPost.type) {
        LinkedPostType.Note -> linkedPost.note?.updatedAt ?: Date()
        LinkedPostType.Story -> linkedPost.story?.publishedAt ?: Date()
        is LinkedPostType.Unknown -> Date()
    }
}
