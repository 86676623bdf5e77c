/*
 * Keeps only id and WorkInfo pairs whose WorkManager work is in the FAILED state.
 */
package com.renlabex.common.android.data.service.media

import androidx.work.WorkInfo
import io.reactivex.rxjava3.functions.Predicate

internal val FailedWorkPredicate = Predicate<Pair<String, WorkInfo>> {
    it.second.state == WorkInfo.State.FAILED
}
