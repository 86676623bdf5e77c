package renlabex.utility.lifecycle

import androidx.lifecycle.LiveData
import java.util.concurrent.atomic.AtomicReference
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription
import renlabex.utility.assertMainThread

/**
 * A utility to use instead of the Android `LiveDataReactiveStreams` package.
 */
object LiveDataReactiveStreams {
    /**
     * Creates a [LiveData] that receives events from an underlying [Publisher] and
     * returns an observable instance of it.
     */
    fun <T> fromMainObservingPublisher(publisher: Publisher<T>): LiveData<T> {
        return PublisherLiveData(publisher)
    }

    /**
     * An extension to [LiveData] which subscribes to a [Publisher] when the
     * [LiveData] becomes active. If connected to a [LifecycleOwner] who is already active, the
     * observer will subscribe immediately, otherwise it will subscribe when the [LifecycleOwner]
     * moves to a different state.
     *
     * If the [Publisher] is cancelled, the live data will not update.
     */
    private class PublisherLiveData<T>(private val mPublisher: Publisher<T>) : LiveData<T>() {
        private val mSubscriber: AtomicReference<LiveDataSubscriber> = AtomicReference()

        override fun onActive() {
            super.onActive()
            // A fresh subscriber per activation; each inactive/active cycle resubscribes to the
            // publisher.
            val publisherSubscriber = LiveDataSubscriber()
            mSubscriber.set(publisherSubscriber)
            mPublisher.subscribe(publisherSubscriber)
        }

        override fun onInactive() {
            super.onInactive()
            // getAndSet hands the subscriber to exactly one caller, so cancel happens once even if
            // completion races with deactivation.
            val subscriber = mSubscriber.getAndSet(null)
            subscriber?.cancelSubscription()
        }

        /**
         * Stores the upstream Subscription itself, so a second onSubscribe can be detected and
         * cancelled per the Reactive Streams rule of one subscription per subscriber.
         */
        private inner class LiveDataSubscriber : AtomicReference<Subscription>(), Subscriber<T> {
            override fun onSubscribe(s: Subscription) {
                if (!compareAndSet(null, s)) {
                    s.cancel()
                } else {
                    // Requests everything at once: LiveData has no backpressure, it just keeps the
                    // latest value.
                    s.request(Long.MAX_VALUE)
                }
            }

            override fun onNext(item: T) {
                // Setting value is only legal on the main thread, so the publisher must emit
                // there.
                assertMainThread()
                value = item
            }

            override fun onError(ex: Throwable) {
                // Clears the slot only if it still holds this subscriber, so a newer subscriber
                // set by a later onActive is not wiped.
                mSubscriber.compareAndSet(this, null)
                throw RuntimeException(
                    "LiveData does not handle errors. Errors from publishers" +
                            " should be handled upstream and propagated as state",
                    ex
                )
            }

            override fun onComplete() {
                mSubscriber.compareAndSet(this, null)
            }

            fun cancelSubscription() {
                this.get()?.cancel()
            }
        }


    }
}
