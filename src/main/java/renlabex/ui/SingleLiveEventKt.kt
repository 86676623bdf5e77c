/*
 * Wraps a LiveData in a SingleLiveEvent that re-emits each source value.
 */
package renlabex.ui

import androidx.lifecycle.LiveData

fun <T : Any> LiveData<T>.toSingleLiveEvent(): SingleLiveEvent<T> {
    val result = SingleLiveEvent<T>()
    result.addSource(this) {
        result.value = it
    }
    return result
}
