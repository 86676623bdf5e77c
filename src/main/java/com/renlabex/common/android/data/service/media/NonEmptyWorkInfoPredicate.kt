/*
 * Passes only WorkInfo lists that hold at least one element, and empty lists are dropped.
 */
package com.renlabex.common.android.data.service.media

import androidx.work.WorkInfo
import io.reactivex.rxjava3.functions.Predicate

internal val NonEmptyWorkInfoPredicate = Predicate<List<WorkInfo>> { it.size > 0 }
