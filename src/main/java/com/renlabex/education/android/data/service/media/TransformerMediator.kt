/*
 * Serialises media transformations across the whole process. startTransformation stores the input
 * and output path and appends the mediator to a shared FIFO queue, and the queue starts the head's
 * transformer whenever nothing is active. finished and cancel both free the active slot and start
 * the next entry, or drop a mediator that is still waiting. Every queue operation asserts the main
 * thread, and the queue and active slot are companion state shared by all instances.
 */
package com.renlabex.education.android.data.service.media

import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.ProgressHolder
import androidx.media3.transformer.Transformer
import com.renlabex.common.android.utility.extension.assertMainThread

/**
 * Transformations from the media library take place on the main thread.
 *
 * This class wraps a transformer, and acts as a cancellable, queue-able
 * promise of a media transformation. Only one media transformation per
 * process may be executing at a time.
 */
class TransformerMediator(private val transformer: Transformer) {

    /**
     * Held until the queue reaches this mediator; the !! at start relies on startTransformation
     * having set both.
     */
    private var inputMediaItem: EditedMediaItem? = null
    private var path: String? = null

    fun startTransformation(inputMediaItem: EditedMediaItem, path: String) {
        this.inputMediaItem = inputMediaItem
        this.path = path
        enqueueTransformation(this)
    }

    /**
     * Reports no progress while this mediator is still waiting in the queue.
     */
    fun getProgress(progressHolder: ProgressHolder) = transformer.getProgress(progressHolder)

    fun cancel() = removeTransformation(this, true)

    fun finished() = removeTransformation(this, false)

    private companion object {

        const val DebugTransformationMediator = false

        private var active: TransformerMediator? = null
        private val transformersQueue = mutableListOf<TransformerMediator>()

        fun enqueueTransformation(mediator: TransformerMediator) {
            assertMainThread()

            transformersQueue.add(mediator)

            if (active == null) {
                processTransformationQueue()
            }
        }

        fun processTransformationQueue() {
            assertMainThread()

            if (active != null) {
                return
            }

            if (transformersQueue.isEmpty()) {
                return
            }

            // FIFO: the oldest waiting mediator runs next.
            val mediaTransformationobject = transformersQueue.removeFirst()
            active = mediaTransformationobject

            mediaTransformationobject.transformer.start(
                mediaTransformationobject.inputMediaItem!!,
                mediaTransformationobject.path!!
            )
        }

        fun removeTransformation(mediator: TransformerMediator, cancel: Boolean) {
            assertMainThread()

            // cancel and remove from queue
            if (active == mediator) {
                // A finished transformer is not cancelled; either way the slot is freed and the
                // next queued one starts.
                if (cancel) {
                    if (!active!!.cancelled) {
                        active!!.cancelled = true
                        active!!.transformer.cancel()
                    }
                }
                active = null
                processTransformationQueue()
            } else {
                // still queued, not yet started
                transformersQueue.remove(mediator)
                // Cancelling a waiting mediator removes it without ever starting it, and the flag
                // keeps transformer.cancel from running twice.
                if (cancel && !mediator.cancelled) {
                    mediator.cancelled = true
                    mediator.transformer.cancel()
                }
            }
        }
    }

    /**
     * Read and written by the companion, so each transformer is cancelled at most once.
     */
    private var cancelled = false
}
