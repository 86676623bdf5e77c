/*
 * Cell view model for a linked post button. It wraps one ShowLinkedPostViewModel, built once from
 * the preview stream, the context and the tap callback, and it shows no end accessory.
 */
package renlabex.ui.show

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.note.editor.linkedposts.LinkedPostDescriptor
import renlabex.data.service.note.editor.linkedposts.LinkedPostPreview
import renlabex.ui.cell.LinkedPostButtonCellViewModel
import renlabex.ui.cell.LinkedPostViewModel
import renlabex.ui.cell.StandardAccessoryViewModel

class ShowLinkedPostButtonCellViewModel(
    linkedPostDescriptor: LinkedPostDescriptor,
    linkedPostObservable: Observable<LinkedPostPreview>,
    context: Context,
    tapped: () -> Unit
) : LinkedPostButtonCellViewModel {
    /**
     * The descriptor itself is the unique id, so the cell is identified by the linked post it
     * shows.
     */
    override val uniqueId = linkedPostDescriptor

    override val linkedPostViewModelObservable =
        Observable.just(
            ShowLinkedPostViewModel(
                linkedPostObservable,
                context,
                tapped
            ) as LinkedPostViewModel
        )

    override val endAccessoryViewModelObservable =
        Observable.just(Optional.empty<StandardAccessoryViewModel>())
}
