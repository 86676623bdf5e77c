/*
 * Lists, as a sealed hierarchy, the destinations a note show screen can route to; each case holds
 * just the data its target needs, and a when over NoteShowRoute can be exhaustive without an else
 * branch.
 */
package renlabex.ui.show.variant.note

import renlabex.data.service.feature.note.entity.NoteCommentDescriptor
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.media.MediaShowItem
import renlabex.data.service.note.editor.linkedposts.LinkedPostPreviewType
import renlabex.data.service.note.show.NoteShowType
import renlabex.ui.base.viewmodel.error.BaseErrorInformation

sealed class NoteShowRoute {
    /**
     * A singleton, since dismissing needs no data.
     */
    object Dismiss : NoteShowRoute()
    data class EditNote(val noteDescriptor: NoteDescriptor) : NoteShowRoute()
    data class ShowMedia(val media: List<MediaShowItem>, val startIndex: Int) : NoteShowRoute()
    data class ShowLinkedPost(var type: LinkedPostPreviewType) : NoteShowRoute()
    data class DeleteDialog(val type: NoteShowType) : NoteShowRoute()
    data class DeleteErrorDialog(val error: BaseErrorInformation) : NoteShowRoute()
    data class DeleteResponse(
            val type: NoteShowType,
            val responseDescriptor: NoteCommentDescriptor
    ) : NoteShowRoute()

    /**
     * Only url is required; contentType and fileName may be null.
     */
    data class ViewDocument(
            val url: String,
            val contentType: String?,
            val fileName: String?
    ) : NoteShowRoute()
}
