/*
 * Transaction body that links a temporary file descriptor's id to one media upload row through the
 * saveTransientFileDescriptor query.
 */
package com.renlabex.common.android.data.service.media

import app.cash.sqldelight.TransactionWithoutReturn
import com.renlabex.common.android.data.service.file.TemporaryFileDescriptor

internal class SaveTransientFileTransaction(
        private val impl: MediaUploadServiceImpl,
        private val transientFileDescriptor: TemporaryFileDescriptor,
        private val descriptor: MediaUploadDescriptor
) : ((TransactionWithoutReturn) -> Unit) {

    override fun invoke(@Suppress("UNUSED_PARAMETER") transaction: TransactionWithoutReturn) {
        // Arguments are positional, with the temporary file id first and the upload descriptor id
        // second.
        impl.database.mediaUploadQueries.saveTransientFileDescriptor(
                transientFileDescriptor.id, descriptor.id)
    }

}
