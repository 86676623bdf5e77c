/*
 * Wraps attachment view models as list cells, supplying each cell's diff id and view holder
 * constructor to a diffing adapter.
 */
package renlabex.ui.input

import renlabex.ui.cell.CommonViewHolderConstructor
import renlabex.ui.cell.CommonViewHolderInstantiable
import renlabex.utility.diff.Diffable

sealed class ResponseInputAttachmentsCell : Diffable, CommonViewHolderInstantiable<ResponseInputAttachmentsCell> {

    data class Attachment(
        val viewModel: ResponseInputAttachmentViewModel
    ) : ResponseInputAttachmentsCell()

    /**
     * The diff id comes from the wrapped view model, so diffing matches cells by attachment.
     */
    override val diffId: Any get() = when (this) {
        is Attachment -> viewModel.diffId
    }

    /**
     * The cast back to Attachment holds while Attachment is the only case.
     */
    override val viewHolderConstructor: CommonViewHolderConstructor<ResponseInputAttachmentsCell> get() = when (this) {
        is Attachment -> ResponseInputAttachmentViewHolder.adapt { attachment -> (attachment as Attachment).viewModel }
    }
}
