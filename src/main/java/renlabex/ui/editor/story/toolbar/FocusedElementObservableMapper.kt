/*
 * Turns a content service into a stream of the focused element's state, handing each focus value
 * to FocusedElementOptionalMapper for the lookup.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.editor.content.StoriesEditorContentService
import renlabex.data.service.story.editor.content.StoriesEditorElement

/**
 * Emits an optional editable element depending on if one has focus.
 */
internal object FocusedElementObservableMapper :
        Function<StoriesEditorContentService,
                ObservableSource<out Optional<StoriesEditorElement>>> {
    
    override fun apply(service: StoriesEditorContentService):
            ObservableSource<out Optional<StoriesEditorElement>> {
        // distinctUntilChanged drops repeated equal focus values, so the lookup is not restarted
        // for the same descriptor; switchMap then cancels any pending lookup once focus moves.
        return service.focusedElementObservable
                .distinctUntilChanged()
                .switchMap(FocusedElementOptionalMapper(service))
    }
}
