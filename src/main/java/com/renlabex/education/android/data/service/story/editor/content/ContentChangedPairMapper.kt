/*
 * Turns each root-and-elements pair into a stream that re-emits that pair whenever element content
 * changes. Downstream steps can then rerun on edits without a new pair arriving. ConstantPair maps
 * each Unit signal back to the captured pair.
 */
package com.renlabex.education.android.data.service.story.editor.content

import com.renlabex.common.android.model.ServiceValues
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class ContentChangedPairMapper(
    private val elementsContentChangedObservable: Observable<Unit>
) : Function<Pair<ConcreteStoriesEditorRootElement, ServiceValues<
    StoriesEditorElementDescriptor,
    ConcreteStoriesEditorElement>>,
    ObservableSource<Pair<ConcreteStoriesEditorRootElement, ServiceValues<
        StoriesEditorElementDescriptor,
        ConcreteStoriesEditorElement>>>> {

    override fun apply(
        pair: Pair<ConcreteStoriesEditorRootElement,
            ServiceValues<
                StoriesEditorElementDescriptor,
                ConcreteStoriesEditorElement
                >
            >
    ): ObservableSource<Pair<ConcreteStoriesEditorRootElement, ServiceValues<
        StoriesEditorElementDescriptor,
        ConcreteStoriesEditorElement>>> {
        // startWith makes the pair go out once right away. Without it, subscribers would see
        // nothing until the first content change.
        return elementsContentChangedObservable
            .startWith(Observable.just(Unit))
            .map(ConstantPair(pair))
    }
}
