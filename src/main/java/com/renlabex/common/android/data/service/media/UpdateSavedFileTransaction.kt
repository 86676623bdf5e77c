/*
 * Transaction body that records a temporary file descriptor as the saved file of one media upload
 * row, through the updateSavedFile query.
 */
package com.renlabex.common.android.data.service.media

import app.cash.sqldelight.TransactionWithoutReturn
import com.renlabex.common.android.data.service.file.TemporaryFileDescriptor

internal class UpdateSavedFileTransaction(
        private val impl: MediaUploadServiceImpl,
        private val fileDescriptor: TemporaryFileDescriptor,
        private val descriptor: MediaUploadDescriptor
) : ((TransactionWithoutReturn) -> Unit) {

    override fun invoke(@Suppress("UNUSED_PARAMETER") transaction: TransactionWithoutReturn) {
        // Arguments are positional, with the file descriptor id first and the upload descriptor id
        // second.
        impl.database.mediaUploadQueries.updateSavedFile(fileDescriptor.id, descriptor.id)
    }

}
