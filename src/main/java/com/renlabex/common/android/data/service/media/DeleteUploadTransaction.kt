/*
 * A SQLDelight transaction body that deletes one media upload row, by the upload's id, through the
 * service's database queries.
 */
package com.renlabex.common.android.data.service.media

import app.cash.sqldelight.TransactionWithoutReturn
import mediaUpload.data.MediaUpload

private class DeleteUploadTransaction(
    private val service: MediaUploadServiceImpl,
    private val upload: MediaUpload)
    : TransactionWithoutReturn.() -> Unit
{
    override fun invoke(p1: TransactionWithoutReturn) {
        service.database.mediaUploadQueries.delete(upload.id)
    }
}
