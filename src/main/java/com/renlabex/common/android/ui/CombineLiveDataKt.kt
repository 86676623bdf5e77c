/*
 * Merges two LiveData into one that reruns block with both latest values whenever either emits,
 * passing null for a source that has no value yet; the pair form only wraps both values.
 */
@file:JvmName("CombineLiveDataKt")

package com.renlabex.common.android.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

fun <T, K, R> LiveData<T>.combineWith(liveData: LiveData<K>, block: (T?, K?) -> R): LiveData<R> {
    val result = MediatorLiveData<R>()

    result.addSource(this) {
        result.value = block(this.value, liveData.value)
    }
    result.addSource(liveData) {
        result.value = block(this.value, liveData.value)
    }

    return result
}

fun <T, K> LiveData<T>.combineWith(liveData: LiveData<K>): LiveData<Pair<T?, K?>> {
    return this.combineWith(liveData) { one, two -> Pair(one, two) }
}
