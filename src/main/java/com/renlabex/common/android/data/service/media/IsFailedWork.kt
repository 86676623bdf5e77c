/*
 * An RxJava predicate on (work id, WorkInfo) pairs that passes only when the work's state is
 * FAILED; the id plays no part.
 */
package com.renlabex.common.android.data.service.media

import androidx.work.WorkInfo
import io.reactivex.rxjava3.functions.Predicate

private object IsFailedWork : Predicate<Pair<String, WorkInfo>> {
    override fun test(it: Pair<String, WorkInfo>): Boolean {
        val info = it.second
        return info.state == WorkInfo.State.FAILED
    }
}
