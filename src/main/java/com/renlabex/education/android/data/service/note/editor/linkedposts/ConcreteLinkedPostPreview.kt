/*
 * Wraps a LinkedPost as a LinkedPostPreview. Every property is computed once, when the object is
 * built, from the wrapped post. The preview type comes from the linkedPostPreviewType extension. A
 * story or note post whose payload or id is missing therefore becomes Unknown rather than null.
 */
package com.renlabex.education.android.data.service.note.editor.linkedposts

import com.renlabex.common.android.data.api.entity.LinkedPost
import com.renlabex.common.android.data.api.entity.LinkedPostType
import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.common.android.data.service.user.getConcreteUserPreview
import java.util.Date

class ConcreteLinkedPostPreview(
    val linkedPost: LinkedPost
) : LinkedPostPreview {

    /**
     * Identity rests on the post id alone. Two previews of the same post yield equal descriptors.
     */
    override val linkedPostDescriptor: LinkedPostDescriptor =
        LinkedPostDescriptor(linkedPost.id)

    override val displayTitle: String = linkedPost.title

    override val displaySubtitle: String = linkedPost.getDisplaySubtitle()

    override val user: UserPreview? = linkedPost.user?.let {
        getConcreteUserPreview(it)
    }

    // Falls back to the current time when the linked entity carries no date.
    override val date: Date = when (linkedPost.type) {
        LinkedPostType.Story -> linkedPost.story?.publishedAt
        LinkedPostType.Note -> linkedPost.note?.updatedAt
        is LinkedPostType.Unknown -> null
    } ?: Date()

    override val type = linkedPost.linkedPostPreviewType
        ?: LinkedPostPreviewType.Unknown
}
