/*
 * Maps an editor service to a stream of its content's root element, each paired with the color
 * fixed at construction.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import renlabex.data.service.story.editor.StoriesEditorService
import renlabex.data.service.story.editor.content.StoriesEditorRootElement
import renlabex.data.service.story.editor.styles.StoriesBackgroundColor

internal class RootElementWithColor(private val color: StoriesBackgroundColor) :
    Function<StoriesEditorService, ObservableSource<out Pair<StoriesEditorRootElement, StoriesBackgroundColor>>> {
    override fun apply(
        editorService: StoriesEditorService
    ): ObservableSource<out Pair<StoriesEditorRootElement, StoriesBackgroundColor>> {
        // This stream is not limited here; EditorRootWithColor applies take(1) after switchMap, so
        // only its first pair is used there.
        return editorService.contentService.editorRootElementObservable
            .map(PairWithBackgroundColor(color))
    }
}
