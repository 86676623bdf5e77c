/*
 * Exposes a Publisher as LiveData that subscribes while observed and cancels when inactive.
 */
@file:JvmName("LiveDataReactiveStreamsKt")

package renlabex.utility.lifecycle

import androidx.lifecycle.LiveData
import org.reactivestreams.Publisher

fun <T> Publisher<T>.toUnsafeLiveData(): LiveData<T> {
    return LiveDataReactiveStreams.fromMainObservingPublisher(this)
}
