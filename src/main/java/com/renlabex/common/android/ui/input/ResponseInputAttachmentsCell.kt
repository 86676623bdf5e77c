/*
 * Wraps each attachment view model as a diffable list cell, and supplies both its diff id and the
 * view holder that renders it.
 */
package com.renlabex.common.android.ui.input

import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.common.android.ui.cell.CommonViewHolderInstantiable
import com.renlabex.common.android.utility.diff.Diffable

sealed class ResponseInputAttachmentsCell : Diffable, CommonViewHolderInstantiable<ResponseInputAttachmentsCell> {
    data class Attachment(val viewModel: ResponseInputAttachmentViewModel) : ResponseInputAttachmentsCell()

    /**
     * Uses the view model's own diff id, so the cell keeps the same identity while its data
     * changes.
     */
    override fun getDiffId(): Any {
        return when (this) {
            is Attachment -> this.viewModel.getDiffId()
        }
    }

    /**
     * The adapt lambda casts the cell back to Attachment to pass its view model to the holder.
     */
    override fun getViewHolderConstructor(): CommonViewHolderConstructor<ResponseInputAttachmentsCell> {
        return when (this) {
            is Attachment -> ResponseInputAttachmentViewHolder.adapt {
                (it as Attachment).viewModel
            }
        }
    }
}
