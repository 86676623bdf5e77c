/*
 * Defines the closed set of navigation destinations a note show screen can request: dismissing,
 * editing, confirming or reporting a deletion, opening a document or media, deleting a response,
 * and previewing a linked post. Each case carries only the data its destination needs, and because
 * the class is sealed, a `when` over routes can be checked for exhaustiveness.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.data.service.feature.note.entity.NoteCommentDescriptor
import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import com.renlabex.common.android.data.service.media.MediaShowItem
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.education.android.data.service.note.editor.linkedposts.LinkedPostPreviewType
import com.renlabex.education.android.data.service.note.show.NoteShowType

sealed class NoteShowRoute {
    /**
     * Dismiss carries no data, so one shared instance serves every dismissal.
     */
    object Dismiss: NoteShowRoute()

    data class EditNote(
        val noteDescriptor: NoteDescriptor
    ) : NoteShowRoute()

    data class DeleteDialog(
        val type: NoteShowType
    ) : NoteShowRoute()

    data class DeleteErrorDialog(
        val error: BaseErrorInformation
    ) : NoteShowRoute()

    /**
     * contentType and fileName are nullable, so whatever opens the document must handle either
     * being absent.
     */
    data class ViewDocument(
        val url: String,
        val contentType: String?,
        val fileName: String?,
    ) : NoteShowRoute()

    data class ShowMedia(
        val media: List<MediaShowItem>,
        val startIndex: Int
    ) : NoteShowRoute()

    data class DeleteResponse(
        val type: NoteShowType,
        val responseDescriptor: NoteCommentDescriptor
    ) : NoteShowRoute()

    data class ShowLinkedPost(
        var type: LinkedPostPreviewType
    ) : NoteShowRoute()
}
