/*
 * Declares what a note show view model offers: routing with NoteShowRoute values, the base show
 * behaviour, and a request to delete a single comment response.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.data.service.feature.note.entity.NoteCommentDescriptor
import com.renlabex.common.android.ui.base.viewmodel.RoutingViewModel
import com.renlabex.education.android.ui.show.BaseShowViewModel

interface NoteShowViewModel: RoutingViewModel<NoteShowRoute>, BaseShowViewModel {
    fun deleteResponse(responseDescriptor: NoteCommentDescriptor)
}
