/*
 * Runs as a SQLDelight transaction body that writes a new upload status for one media upload row,
 * keyed by the descriptor's id.
 */
package com.renlabex.common.android.data.service.media

import app.cash.sqldelight.TransactionWithoutReturn
import com.renlabex.common.android.utility.extension.camelToSnakeCase

internal class ChangeStatusTransaction(
        private val status: MediaUploadStatus,
        private val impl: MediaUploadServiceImpl,
        private val descriptor: MediaUploadDescriptor) : ((TransactionWithoutReturn) -> Unit) {

    override fun invoke(@Suppress("UNUSED_PARAMETER") transaction: TransactionWithoutReturn) {
        // Cancel has its own query; every other status is stored as its enum name passed through
        // camelToSnakeCase.
        if (status != MediaUploadStatus.Cancel) {
            impl.database.mediaUploadQueries.changeStatus(status.name.camelToSnakeCase(), descriptor.id)
        } else {
            impl.database.mediaUploadQueries.changeStatusToCancel(descriptor.id)
        }
    }

}
