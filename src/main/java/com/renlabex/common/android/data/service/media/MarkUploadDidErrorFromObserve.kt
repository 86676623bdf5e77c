package com.renlabex.common.android.data.service.media

import app.cash.sqldelight.TransactionWithoutReturn

private class MarkUploadDidErrorFromObserve(
    private val service: MediaUploadServiceImpl,
    private val id: String)
    : TransactionWithoutReturn.() -> Unit
{
    // The upload id is the second ':'-separated part of the work id.
    private val uploadId: Long get() {
        // A missing ':' or a non-numeric second part throws, which aborts this transaction.
        val split = id.split(":")
        return split[1].toLong()
    }

    override fun invoke(p1: TransactionWithoutReturn) {
        service.database.mediaUploadQueries.mediaUploadDidError(uploadId)
    }
}
