package com.renlabex.common.android.data.service.media

import app.cash.sqldelight.TransactionWithoutReturn

private class MarkUploadDidError(
    private val service: MediaUploadServiceImpl,
    private val id: String)
    : TransactionWithoutReturn.() -> Unit
{
    // The upload id is the second ':'-separated part of the work id.
    private val uploadId: Long get() {
        // An id without a ':' throws IndexOutOfBoundsException, and a non-numeric second part
        // throws NumberFormatException. For example, "x:42:y" gives 42.
        val split = id.split(":")
        return split[1].toLong()
    }

    override fun invoke(p1: TransactionWithoutReturn) {
        service.database.mediaUploadQueries.mediaUploadDidError(uploadId)
    }
}
