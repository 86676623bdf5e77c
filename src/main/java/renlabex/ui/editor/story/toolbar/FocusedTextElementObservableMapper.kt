/*
 * Maps a content service to a stream of the focused text element, resolved again by
 * FocusedTextElementMapper on each focus change.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.editor.content.StoriesEditorContentService
import renlabex.data.service.story.editor.content.StoriesEditorTextElement

/**
 * Emits an optional text element depending on if one has focus.
 */
internal object FocusedTextElementObservableMapper :
        Function<StoriesEditorContentService,
                ObservableSource<out Optional<StoriesEditorTextElement>>> {
    
    override fun apply(service: StoriesEditorContentService):
            ObservableSource<out Optional<StoriesEditorTextElement>> {
        // Unlike FocusedElementObservableMapper, repeated equal focus values are not filtered out
        // here, so each one restarts the element lookup.
        return service.focusedElementObservable
                .switchMap(FocusedTextElementMapper(service))
    }
}
