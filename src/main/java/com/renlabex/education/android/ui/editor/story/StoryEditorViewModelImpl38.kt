/*
 * A stateless consumer that calls hitCheckpoint on each checkpoint service it receives, for
 * example the one StoryEditorViewModelImpl37 emits.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.education.android.data.service.feature.checkpoints.storyeditor.StoriesEditorCheckpointService
import io.reactivex.rxjava3.functions.Consumer

internal object StoryEditorViewModelImpl38 : Consumer<StoriesEditorCheckpointService> {
    override fun accept(it: StoriesEditorCheckpointService) {
        it.hitCheckpoint()
    }
}
