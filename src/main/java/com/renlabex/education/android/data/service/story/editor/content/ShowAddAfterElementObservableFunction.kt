/*
 * Builds a Boolean stream for one element from an Optional snapshot of editor elements. An empty
 * snapshot, or a descriptor missing from its map, yields a single false. A Text element's flag
 * tracks whether its text is non-empty, and other kinds stay true. When a following element
 * exists, its flag is ANDed in through ShowAddAfterElementCombiner, so an empty text on either
 * side gives false.
 */
package com.renlabex.education.android.data.service.story.editor.content

import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

internal class ShowAddAfterElementObservableFunction(
    private val elementDescriptor: StoriesEditorElementDescriptor
) : Function<Optional<ServiceValues<StoriesEditorElementDescriptor, ConcreteStoriesEditorElement>>, Observable<Boolean>> {

    override fun apply(optional: Optional<ServiceValues<StoriesEditorElementDescriptor, ConcreteStoriesEditorElement>>): Observable<Boolean> {
        val values = optional.unwrap()
            ?: return Observable.just(false)
        val element = values.map[elementDescriptor] ?: return Observable.just(false)

        // startWith emits one value before any content change, so combineLatest can fire at once;
        // distinctUntilChanged drops repeats, e.g. when typing more into text that is already
        // non-empty.
        val elementContentSource = if (element is ConcreteStoriesEditorElement.Text) {
            element.element.contentChangedObservable
                .startWith(Observable.just(Unit))
                .map(ElementTextNotEmptyMapper(element))
                .distinctUntilChanged()
        } else {
            Observable.just(true)
        }

        val index = values.descriptors().indexOf(elementDescriptor)
        // -1 or the last index means there is no follower; e.g. with 3 elements, index 2 returns
        // only the element's own flag.
        if (index == -1 || index >= values.count() - 1) {
            return elementContentSource
        }

        val followingElement = values.previews()[index + 1]
        val followingElementContentSource = when (followingElement) {
            is ConcreteStoriesEditorElement.Text -> {
                followingElement.element
                    .contentChangedObservable
                    .startWith(Observable.just(Unit))
                    .map(NextElementTextNotEmptyMapper(followingElement))
                    .distinctUntilChanged()
            }
            else -> Observable.just(true)
        }

        return Observable.combineLatest(
            elementContentSource,
            followingElementContentSource,
            ShowAddAfterElementCombiner
        )
    }
}
