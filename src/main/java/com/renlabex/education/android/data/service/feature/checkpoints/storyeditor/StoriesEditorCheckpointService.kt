/*
 * Declares a service that emits whether a story-editor checkpoint is available and lets callers
 * report hitting it, plus a single-method Factory that builds one from the editor's information
 * and content services.
 */
package com.renlabex.education.android.data.service.feature.checkpoints.storyeditor

import com.renlabex.common.android.data.service.Service
import com.renlabex.education.android.data.service.story.editor.StoriesEditorInformationService
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorContentService

import io.reactivex.rxjava3.core.Observable

interface StoriesEditorCheckpointService : Service {

    val checkpointAvailableObservable: Observable<Boolean>
    fun hitCheckpoint()

    fun interface Factory {
        fun create(
            informationService: StoriesEditorInformationService,
            contentService: StoriesEditorContentService
        ): StoriesEditorCheckpointService
    }
}
