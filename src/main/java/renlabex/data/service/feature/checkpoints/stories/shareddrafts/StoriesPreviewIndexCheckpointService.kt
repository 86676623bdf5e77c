/*
 * Declares the stories preview checkpoint contract, plus a Factory that returns a service for a
 * given StoriesPreviewContext.
 */
package renlabex.data.service.feature.checkpoints.stories.shareddrafts

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.Service
import renlabex.data.service.preview.StoriesPreviewContext

interface StoriesPreviewIndexCheckpointService : Service {
    val checkpointAvailableObservable: Observable<Boolean>
    fun hitCheckpoint()

    interface Factory {
        fun get(context: StoriesPreviewContext): StoriesPreviewIndexCheckpointService
    }
}
