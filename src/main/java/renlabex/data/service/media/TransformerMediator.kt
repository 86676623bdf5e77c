/*
 * Runs media3 Transformer jobs one at a time through a single process-wide queue held in the
 * companion object, so each wrapped transformer starts only when no other is active. A caller
 * wraps a transformer and calls startTransformation. It must later call finished on completion, or
 * cancel, to free the slot, after which the next queued mediator starts. Every queue operation
 * asserts the main thread, so calls must come from it.
 */
package renlabex.data.service.media

import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.ProgressHolder
import androidx.media3.transformer.Transformer

import renlabex.utility.assertMainThread

/**
 * Queues transformers so that only one transformation runs at a time.
 */
class TransformerMediator(private val transformer: Transformer) {

    /**
     * Set by startTransformation before enqueuing, so the non-null assertions in
     * processTransformationQueue hold.
     */
    private var inputMediaItem: EditedMediaItem? = null
    private var path: String? = null
    /**
     * Prevents transformer.cancel from being called twice for one mediator.
     */
    private var cancelled = false

    fun getProgress(progressHolder: ProgressHolder) = transformer.getProgress(progressHolder)

    fun finished() = removeTransformation(this, cancel = false)

    fun cancel() = removeTransformation(this, cancel = true)

    fun startTransformation(inputMediaItem: EditedMediaItem, path: String) {
        this.inputMediaItem = inputMediaItem
        this.path = path
        enqueueTransformation(this)
    }

    private companion object {

        const val DebugTransformationMediator = false

        /**
         * Shared by every instance: at most one mediator is active, and the others wait in FIFO
         * order.
         */
        var active: TransformerMediator? = null
        val transformersQueue: MutableList<TransformerMediator> = mutableListOf()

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
            // Takes the oldest waiting mediator.
            val mediator = transformersQueue.removeAt(0)
            active = mediator
            mediator.transformer.start(mediator.inputMediaItem!!, mediator.path!!)
        }

        /**
         * For the active mediator, this optionally cancels it, clears the slot and starts the next
         * one. For a queued mediator, it removes it from the queue and cancels it if asked.
         * Finishing a mediator that is neither active nor queued changes nothing.
         */
        fun removeTransformation(mediator: TransformerMediator, cancel: Boolean) {
            assertMainThread()
            when {
                // The active transformation is being removed
                active == mediator -> {
                    if (cancel && !active!!.cancelled) {
                        // It hasn't been cancelled yet, but it's being asked to be cancelled now
                        active!!.cancelled = true
                        active!!.transformer.cancel()
                    }
                    active = null
                    processTransformationQueue()
                }
                else -> {
                    transformersQueue.remove(mediator)
                    if (cancel && !mediator.cancelled) {
                        // It's being asked to be cancelled now
                        mediator.cancelled = true
                        mediator.transformer.cancel()
                    }
                }
            }
        }
    }
}
