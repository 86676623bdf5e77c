/*
 * Resolves a focus descriptor into a one-shot stream of the focused text element, used by
 * FocusedTextElementObservableMapper's switchMap.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.editor.content.StoriesEditorContentService
import renlabex.data.service.story.editor.content.StoriesEditorTextElement
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor
import renlabex.utility.extension.unwrap

internal class FocusedTextElementMapper(private val service: StoriesEditorContentService) :
        Function<Optional<StoriesEditorElementDescriptor>,
                ObservableSource<out Optional<StoriesEditorTextElement>>> {
    
    override fun apply(focus: Optional<StoriesEditorElementDescriptor>):
            ObservableSource<out Optional<StoriesEditorTextElement>> {
        // Three outcomes: no focus emits one empty Optional; a focused Text element emits it
        // wrapped; a focused Media or Title element emits nothing, because the filter drops it, so
        // no new value follows that focus change.
        return focus.unwrap()?.let { it ->
            service.elementObservable(it)
                    .take(1)
                    .filter(TextElementFilter)
                    .map(TextElementToOptionalMapper)
        } ?: Observable.just(Optional.empty())
    }
}
