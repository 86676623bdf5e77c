/*
 * Turns a root-and-elements pair into a stream that repeats that same pair each time the shared
 * element content-changed observable fires.
 */
package renlabex.data.service.story.editor.content

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import kotlin.Unit
import renlabex.data.service.ServiceValues
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor

internal class ContentChangedPairs constructor(
    private val elementsContentChangedObservable: Observable<Unit>
) : Function<
    Pair<ConcreteStoriesEditorRootElement, ServiceValues<StoriesEditorElementDescriptor, ConcreteStoriesEditorElement>>,
    ObservableSource<out Pair<ConcreteStoriesEditorRootElement, ServiceValues<StoriesEditorElementDescriptor, ConcreteStoriesEditorElement>>>
    > {
    override fun apply(
        pair: Pair<ConcreteStoriesEditorRootElement, ServiceValues<StoriesEditorElementDescriptor, ConcreteStoriesEditorElement>>,
    ) = elementsContentChangedObservable.startWith(Observable.just(Unit)).map { pair }
}
