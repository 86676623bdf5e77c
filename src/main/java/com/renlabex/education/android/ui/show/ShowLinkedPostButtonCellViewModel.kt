package com.renlabex.education.android.ui.show

import android.content.Context
import com.renlabex.common.android.ui.cell.LinkedPostButtonCellViewModel
import com.renlabex.common.android.ui.cell.LinkedPostViewModel
import com.renlabex.common.android.ui.cell.StandardAccessoryViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.note.editor.linkedposts.LinkedPostDescriptor
import com.renlabex.education.android.data.service.note.editor.linkedposts.LinkedPostPreview
import io.reactivex.rxjava3.core.Observable

/**
 * Linked post row with no end accessory; its content and taps are delegated to a single
 * ShowLinkedPostViewModel.
 */
internal class ShowLinkedPostButtonCellViewModel(
        private val linkedPostDescriptor: LinkedPostDescriptor,
        linkedPostObservable: Observable<LinkedPostPreview>,
        context: Context,
        tapped: () -> Unit
) : LinkedPostButtonCellViewModel {

    /**
     * The descriptor is the cell's identity, so rows for the same linked post are treated as one
     * item.
     */
    override val uniqueId: LinkedPostDescriptor
        get() = linkedPostDescriptor

    override val linkedPostViewModelObservable: Observable<LinkedPostViewModel> =
            Observable.just(ShowLinkedPostViewModel(linkedPostObservable, context, tapped))

    override val endAccessoryViewModelObservable: Observable<Optional<StandardAccessoryViewModel>> =
            Observable.just(Optional.empty())
}
