package renlabex.ui.editor.story

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.story.editor.content.StoriesEditorRootElement
import renlabex.data.service.story.editor.styles.StoriesBackgroundColor

/**
 * Lets a stream of root elements be flattened into their background colours.
 */
internal object RootElementBackgroundColors : Function<StoriesEditorRootElement, ObservableSource<StoriesBackgroundColor>> {
    /**
     * Each root element contributes its own colour stream; used with switchMap, only the latest
     * element's stream emits.
     */
    override fun apply(it: StoriesEditorRootElement) = it.backgroundColorObservable
}
