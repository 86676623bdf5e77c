/*
 * Joins a root element and an element collection into one pair, as a BiFunction for an RxJava
 * operator that combines two streams; the pair shape is what ContentChangedPairs takes in.
 */
package renlabex.data.service.story.editor.content

import io.reactivex.rxjava3.functions.BiFunction
import kotlin.Pair
import renlabex.data.service.ServiceValues
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor

internal object PairRootWithElements : BiFunction<
    ConcreteStoriesEditorRootElement,
    ServiceValues<StoriesEditorElementDescriptor, ConcreteStoriesEditorElement>,
    Pair<ConcreteStoriesEditorRootElement, ServiceValues<StoriesEditorElementDescriptor, ConcreteStoriesEditorElement>>
    > {
    override fun apply(
        root: ConcreteStoriesEditorRootElement,
        elements: ServiceValues<StoriesEditorElementDescriptor, ConcreteStoriesEditorElement>
    ) = root to elements
}
