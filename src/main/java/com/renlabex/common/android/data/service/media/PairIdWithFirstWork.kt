/*
 * Pairs the captured work id with the first WorkInfo of a list; the list must be non-empty,
 * because first() throws otherwise.
 */
package com.renlabex.common.android.data.service.media

import androidx.work.WorkInfo
import io.reactivex.rxjava3.functions.Function

private class PairIdWithFirstWork(
    private val id: String
) : Function<List<WorkInfo>, Pair<String, WorkInfo>> {
    override fun apply(it: List<WorkInfo>) = id to it.first()
}
