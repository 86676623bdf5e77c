/*
 * Maps the optional focused text element to the stream of its hinted selected style ids.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.editor.content.StoriesEditorTextElement
import renlabex.utility.extension.unwrap

internal object SelectedFormatToolsMapper :
        Function<Optional<StoriesEditorTextElement>, ObservableSource<out Set<Int>>> {
    
    override fun apply(element: Optional<StoriesEditorTextElement>): ObservableSource<out Set<Int>> {
        // Without an element, a single empty set is emitted, so downstream sees no styles
        // selected.
        return element.unwrap()
                ?.hintedSelectedStylesObservable ?:
                Observable.just<Set<Int>>(setOf())
    }
    
}
