/*
 * Contract for the note show screen's view model, which emits NoteShowRoute values and adds
 * response deletion.
 */
package renlabex.ui.show.variant.note

import renlabex.data.service.feature.note.entity.NoteCommentDescriptor
import renlabex.ui.base.viewmodel.RoutingViewModel
import renlabex.ui.show.BaseShowViewModel

interface NoteShowViewModel : RoutingViewModel<NoteShowRoute>,
        BaseShowViewModel {

    fun deleteResponse(responseDescriptor: NoteCommentDescriptor)
}
