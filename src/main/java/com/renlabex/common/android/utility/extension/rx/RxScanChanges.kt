package com.renlabex.common.android.utility.extension.rx

import io.reactivex.rxjava3.core.Observable as ObservableV3

/**
 * Emits whether the latest value differs (by hash code) from the first value emitted
 */
fun <T> ObservableV3<T>.scanChanges(): ObservableV3<Boolean> {
    return this
        .scan(Pair<Int?, Boolean>(null, false)) { previous: Pair<Int?, Boolean>, next ->
            val nextChanged = next.hashCode()

            // Once the first hash is stored it is kept, so every later value is compared with the
            // first one and not with the one just before it.
            previous.first?.let { stored ->
                return@scan Pair(stored, nextChanged != stored)
            }

            // This branch only runs for the first item, which is always marked unchanged.
            Pair(nextChanged, previous.second)
        }
        .map { it.second }
        .distinctUntilChanged()
}
