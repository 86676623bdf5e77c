/*
 * Calls hitCheckpoint on each checkpoint service it receives, so every emitted service triggers
 * exactly one hit.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.functions.Consumer
import renlabex.data.service.feature.checkpoints.storyeditor.StoriesEditorCheckpointService

/**
 * Hits editor checkpoint.
 */
internal object CheckpointHitter : Consumer<StoriesEditorCheckpointService> {

    override fun accept(checkpointService: StoriesEditorCheckpointService) =
        checkpointService.hitCheckpoint()
}
