/*
 * Merges two LiveData sources into one that recomputes block whenever either source emits; the
 * pair overload is this merge with a pairing block.
 */
@file:JvmName("CombineLiveDataKt")

package renlabex.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlin.Pair

public fun <T, K> LiveData<T>.combineWith(
  liveData: LiveData<K>
): LiveData<Pair<T?, K?>> {
  // Until both sources have emitted, the missing side is null in the pair.
  return this.combineWith(liveData) { a, b -> a to b }
}

public fun <T, K, R> LiveData<T>.combineWith(
  liveData: LiveData<K>,
  block: (T?, K?) -> R,
): LiveData<R> {
  val result = MediatorLiveData<R>()
  // Reads both sources' current values rather than only the emitted one, so each result reflects
  // the latest state of both.
  result.addSource(this) {
    result.value = block(this.value, liveData.value)
  }
  result.addSource(liveData) {
    result.value = block(this.value, liveData.value)
  }
  return result
}
