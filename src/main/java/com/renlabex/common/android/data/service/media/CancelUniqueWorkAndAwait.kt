/*
 * Cancels WorkManager unique work by name and suspends until the cancel operation finishes; any
 * failure is logged, never rethrown.
 */
package com.renlabex.common.android.data.service.media

import androidx.work.WorkManager
import kotlinx.coroutines.guava.await
import timber.log.Timber

private suspend fun cancelUniqueWorkAndAwait(workManager: WorkManager, id: String) {
    try {
        Timber.d("Cancelling unique work of id ${id}")
        workManager.cancelUniqueWork(id).result.await()
    } catch (t: Throwable) {
        Timber.e(t, "Failed to cancel unique work of id ${id}")
    }
}
