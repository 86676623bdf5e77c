/*
 * Turns each background color into a short stream pairing the current editor root element with
 * that color, in the shape ApplyBackgroundColor accepts.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import renlabex.data.service.story.editor.StoriesEditorService
import renlabex.data.service.story.editor.content.StoriesEditorRootElement
import renlabex.data.service.story.editor.styles.StoriesBackgroundColor

internal class EditorRootWithColor(
    private val editorServiceObservable: Observable<StoriesEditorService>
) : Function<StoriesBackgroundColor, ObservableSource<out Pair<StoriesEditorRootElement, StoriesBackgroundColor>>> {
    /**
     * switchMap follows the latest editor service to its root element stream; take(1) ends after
     * the first pair, so later root updates don't reapply the color.
     */
    override fun apply(color: StoriesBackgroundColor) =
        editorServiceObservable.switchMap(RootElementWithColor(color)).take(1)
}
