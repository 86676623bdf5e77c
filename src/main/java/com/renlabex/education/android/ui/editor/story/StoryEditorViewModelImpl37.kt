/*
 * Turns a trigger into the editor service's checkpoint service, ready for a consumer such as
 * StoryEditorViewModelImpl38 to call hitCheckpoint on.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.education.android.data.service.feature.checkpoints.storyeditor.StoriesEditorCheckpointService
import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class StoryEditorViewModelImpl37(
    private val editorServiceObservable: Observable<StoriesEditorService>
) : Function<Unit, ObservableSource<out StoriesEditorCheckpointService>> {
    override fun apply(it: Unit): ObservableSource<out StoriesEditorCheckpointService> {
        // take(1) keeps only the first editor service's checkpoint service and then completes, so
        // each trigger yields at most one.
        return editorServiceObservable.map { it.checkpointService }.take(1)
    }
}
