/*
 * Builds a stream that says whether an add control may show after one element, given the latest
 * editor values. If the values are absent or the descriptor is not in the map, the stream is a
 * single false. Otherwise the element's own flag is combined with the flag of the element that
 * follows it.
 */
package renlabex.data.service.story.editor.content

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor
import renlabex.utility.extension.unwrap

internal class ShowAddAfterElementFunction(
    private val elementDescriptor: StoriesEditorElementDescriptor
) : Function<Optional<StoriesEditorContentServiceValues>, ObservableSource<out Boolean>> {

    override fun apply(optional: Optional<StoriesEditorContentServiceValues>): ObservableSource<out Boolean> {
        val values = optional.unwrap()
            ?: return Observable.just(false)
        val element = values.map[elementDescriptor]
            ?: return Observable.just(false)
        // Text elements are checked again on each content change, seeded with one Unit so a value
        // emits at once, and repeated values are dropped; other kinds emit a single true.
        val canInsertAfterObservable = when (element) {
            is ConcreteStoriesEditorElement.Text -> element.element.contentChangedObservable
                .startWith(Observable.just(Unit))
                .map(ElementTextNotEmptyFunction(element))
                .distinctUntilChanged()
            else -> Observable.just(true)
        }
        val elementIndex = values.descriptors().indexOf(elementDescriptor)
        // If the element is not found or is last, only its own flag matters; for example, index 4
        // of 5 elements returns here.
        if (elementIndex == -1 || elementIndex >= values.count() - 1) return canInsertAfterObservable
        val nextElement = values.previews()[elementIndex + 1]
        val canInsertAfterNextElementObservable = when (nextElement) {
            is ConcreteStoriesEditorElement.Text -> nextElement.element.contentChangedObservable
                .startWith(Observable.just(Unit))
                .map(NextElementTextNotEmptyFunction(nextElement))
                .distinctUntilChanged()
            else -> Observable.just(true)
        }
        // Emits once both sources have emitted, then on each change, as the AND of the two latest
        // flags.
        return Observable.combineLatest(
            canInsertAfterObservable,
            canInsertAfterNextElementObservable,
            ShowAddAfterElementCombiner
        )
    }
}
