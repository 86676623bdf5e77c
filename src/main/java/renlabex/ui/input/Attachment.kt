/*
 * Attachment cell kind that wraps one attachment view model, compared by it.
 */
package renlabex.ui.input

data class Attachment(val viewModel: ResponseInputAttachmentViewModel) :
    ResponseInputAttachmentsCell()
