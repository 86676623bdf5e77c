/*
 * Maps an editor service to its content service's focused-element stream, whose Optional values
 * may be empty, for a flat-mapping operator.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.editor.StoriesEditorService
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor

object FocusedElementSource : Function<StoriesEditorService, ObservableSource<Optional<StoriesEditorElementDescriptor>>> {
    override fun apply(it: StoriesEditorService) = it.contentService.focusedElementObservable
}
