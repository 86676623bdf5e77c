package com.renlabex.common.android.utility.lifecycle

import androidx.lifecycle.LiveData
import org.reactivestreams.Publisher

/**
 * Transform this [this] publisher into a [LiveData]. The laziness in that the [Publisher] is subscribed to
 * when the [LiveData] is active is kept, but values are asserted to be delivered on the main thread, so the
 * assertion can fail should the [Publisher] emit on different threads.
 */
fun <T : Any> Publisher<T>.toUnsafeLiveData(): LiveData<T> =
    LiveDataReactiveStreams.fromMainObservingPublisher(this)
