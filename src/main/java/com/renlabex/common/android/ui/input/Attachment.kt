/*
 * Wraps a response input attachment view model as one attachments cell.
 */
package com.renlabex.common.android.ui.input

data class Attachment(val viewModel: ResponseInputAttachmentViewModel) : ResponseInputAttachmentsCell()
