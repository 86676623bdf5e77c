/*
 * Switches from an editor service to its checkpoint service's availability stream, passing every
 * Boolean it emits through unchanged, not just the first.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.story.editor.StoriesEditorService

internal object CheckpointAvailabilitySource : Function<StoriesEditorService, ObservableSource<Boolean>> {
    override fun apply(service: StoriesEditorService): ObservableSource<Boolean> =
        service.checkpointService.checkpointAvailableObservable
}
