/*
 * An RxJava predicate that passes only non-empty WorkInfo lists.
 */
package com.renlabex.common.android.data.service.media

import androidx.work.WorkInfo
import io.reactivex.rxjava3.functions.Predicate

private object HasWorkInfo : Predicate<List<WorkInfo>> {
    override fun test(it: List<WorkInfo>) = it.size > 0
}
