/*
 * Pulls checkpointService out of each editor service, so a stream of editor services becomes a
 * stream of their checkpoint services; CheckpointSourceFactory applies it before take(1).
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.checkpoints.storyeditor.StoriesEditorCheckpointService
import renlabex.data.service.story.editor.StoriesEditorService

/**
 * Maps [storiesEditorService] to the corresponding checkpoint service reference.
 */
internal object CheckpointServiceMapper :
    Function<StoriesEditorService, StoriesEditorCheckpointService> {

    override fun apply(storiesEditorService: StoriesEditorService) =
        storiesEditorService.checkpointService
}
