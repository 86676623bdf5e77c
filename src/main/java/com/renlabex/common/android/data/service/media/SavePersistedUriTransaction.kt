/*
 * Transaction body that stores a prepared content URI against one media upload row, identified by
 * the descriptor id.
 */
package com.renlabex.common.android.data.service.media

import app.cash.sqldelight.TransactionWithoutReturn

internal class SavePersistedUriTransaction(
        private val impl: MediaUploadServiceImpl,
        private val preparation: UriPreparation,
        private val descriptor: MediaUploadDescriptor
) : ((TransactionWithoutReturn) -> Unit) {

    /**
     * The transaction parameter is unused, so the write runs inside the transaction SQLDelight
     * opened to invoke this body.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER") transaction: TransactionWithoutReturn) {
        impl.database.mediaUploadQueries.savePersistedContentUri(
                uri = preparation.uri, id = descriptor.id
        )
    }

}
