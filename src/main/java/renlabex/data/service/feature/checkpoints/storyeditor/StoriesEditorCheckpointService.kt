/*
 * Declares a service that reports whether the story editor onboarding checkpoint can be shown and
 * lets callers mark it reached.
 */
package renlabex.data.service.feature.checkpoints.storyeditor

import io.reactivex.rxjava3.core.Observable

import renlabex.data.service.Service
import renlabex.data.service.story.editor.StoriesEditorInformationService
import renlabex.data.service.story.editor.content.StoriesEditorContentService

interface StoriesEditorCheckpointService : Service {

    val checkpointAvailableObservable: Observable<Boolean>

    fun hitCheckpoint()

    interface Factory {
        // Builds an instance bound to one editor's information and content services.
        fun create(informationService: StoriesEditorInformationService, contentService: StoriesEditorContentService): StoriesEditorCheckpointService
    }

}
