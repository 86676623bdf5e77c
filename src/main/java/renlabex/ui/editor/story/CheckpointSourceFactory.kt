/*
 * Builds, on demand, a source that emits the checkpoint service of the first editor service from
 * the wrapped observable and then completes.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Unit
import renlabex.data.service.feature.checkpoints.storyeditor.StoriesEditorCheckpointService
import renlabex.data.service.story.editor.StoriesEditorService

/**
 * Creates [StoriesEditorCheckpointService] source of editor service observable.
 */
internal class CheckpointSourceFactory(
    private val editorServiceObservable: Observable<StoriesEditorService>
) : Function<Unit, ObservableSource<out StoriesEditorCheckpointService>> {

    /**
     * The Unit argument is not read; take(1) ends each new chain after one value.
     */
    override fun apply(foo: Unit) =
        editorServiceObservable
            .map(CheckpointServiceMapper)
            .take(1)
}
