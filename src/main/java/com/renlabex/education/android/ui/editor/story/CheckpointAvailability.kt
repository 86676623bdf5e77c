/*
 * Selects the checkpoint service's availability stream from an editor service, so that a stream of
 * editor services can be flattened into Boolean availability values.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object CheckpointAvailability : Function<StoriesEditorService, ObservableSource<out Boolean>> {
    override fun apply(service: StoriesEditorService): ObservableSource<out Boolean> {
        return service.checkpointService.checkpointAvailableObservable
    }
}
