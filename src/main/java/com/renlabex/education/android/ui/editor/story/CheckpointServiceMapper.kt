/*
 * Maps an editor service to its checkpoint service, as a stateless RxJava Function for use with
 * map.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.education.android.data.service.feature.checkpoints.storyeditor.StoriesEditorCheckpointService
import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import io.reactivex.rxjava3.functions.Function

internal object CheckpointServiceMapper : Function<StoriesEditorService, StoriesEditorCheckpointService> {

    override fun apply(it: StoriesEditorService): StoriesEditorCheckpointService = it.checkpointService
}
