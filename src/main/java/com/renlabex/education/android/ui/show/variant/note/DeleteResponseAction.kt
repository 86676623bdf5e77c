package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.data.service.feature.note.entity.NoteCommentDescriptor
import com.renlabex.education.android.data.service.note.show.NoteShowType

/**
 * Delete the response.
 *
 * @property[viewModel] the [NoteShowViewModelImpl] to perform routing.
 * @property[type] the [NoteShowType] of the Note being viewed.
 * @property[descriptor] the [NoteCommentDescriptor] of the response being deleted.
 */
internal class DeleteResponseAction(
    private val viewModel: NoteShowViewModelImpl,
    private val type: NoteShowType,
    private val descriptor: NoteCommentDescriptor
) : () -> Unit {
    /**
     * Tracks the action before routing, so the event is recorded even if routing leaves this
     * screen.
     */
    override fun invoke() {
        track(Action.NoteShowDeletedResponse)
        // The note type and descriptor are passed on so the route can identify the exact response
        // to delete.
        viewModel.route(NoteShowRoute.DeleteResponse(type, descriptor))
    }
}
