/*
 * Wraps a Reactive Streams publisher as a LiveData that subscribes whenever it becomes active and
 * cancels when it becomes inactive. Each activation creates a fresh subscriber held in an atomic
 * slot, and each item is assigned to the LiveData value after a main-thread assertion.
 */
package com.renlabex.common.android.utility.lifecycle

import androidx.lifecycle.LiveData
import com.renlabex.common.android.utility.extension.assertMainThread
import java.util.concurrent.atomic.AtomicReference
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

object LiveDataReactiveStreams {
    fun <T : Any> fromMainObservingPublisher(publisher: Publisher<T>): LiveData<T> =
        PublisherLiveData(publisher)

    private class PublisherLiveData<T : Any>(
        private val mPublisher: Publisher<T>
    ) : LiveData<T>() {
        private val mSubscriber = AtomicReference<LiveDataSubscriber?>()

        override fun onActive() {
            super.onActive()
            // The subscriber is stored before subscribing, so a publisher that completes
            // synchronously can already clear the slot.
            LiveDataSubscriber().also { mSubscriber.set(it) }.let(mPublisher::subscribe)
        }

        override fun onInactive() {
            super.onInactive()
            mSubscriber.getAndSet(null)
                ?.cancelSubscription()
        }

        private inner class LiveDataSubscriber : AtomicReference<Subscription>(), Subscriber<T> {
            override fun onSubscribe(s: Subscription) {
                // Only the first subscription is kept and given unbounded demand; any later one is
                // cancelled rather than replacing it.
                if (compareAndSet(null, s)) {
                    s.request(Long.MAX_VALUE)
                } else {
                    s.cancel()
                }
            }

            override fun onNext(item: T) {
                assertMainThread()
                value = item
            }

            override fun onError(ex: Throwable) {
                // Clears the slot only if it still holds this subscriber, so a newer activation's
                // subscriber is left in place.
                mSubscriber.compareAndSet(this, null)
                throw RuntimeException(
                    "LiveData does not handle errors. Errors from publishers should be handled upstream " +
                        "and propagated as state",
                    ex
                )
            }

            override fun onComplete() {
                mSubscriber.compareAndSet(this, null)
            }

            fun cancelSubscription() {
                get()?.cancel()
            }
        }
    }
}
