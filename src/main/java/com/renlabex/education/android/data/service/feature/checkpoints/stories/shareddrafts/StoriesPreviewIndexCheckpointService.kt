/*
 * Declares a stories checkpoint service with an availability stream and a hit action, plus a
 * factory that builds one for a given preview context.
 */
package com.renlabex.education.android.data.service.feature.checkpoints.stories.shareddrafts

import com.renlabex.common.android.data.service.Service
import com.renlabex.education.android.data.service.preview.StoriesPreviewContext

import io.reactivex.rxjava3.core.Observable

interface StoriesPreviewIndexCheckpointService : Service {

    fun interface Factory {
        fun get(
            previewContext: StoriesPreviewContext,
        ): StoriesPreviewIndexCheckpointService
    }

    val checkpointAvailableObservable: Observable<Boolean>

    fun hitCheckpoint()
}
