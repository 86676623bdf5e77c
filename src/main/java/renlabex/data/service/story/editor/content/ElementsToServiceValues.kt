/*
 * Wraps an element list into ServiceValues keyed by each element's editor element descriptor, the
 * same keying the removal consumer uses when it republishes the list.
 */
package renlabex.data.service.story.editor.content

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.ServiceValues
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor

internal object ElementsToServiceValues : Function<
    List<ConcreteStoriesEditorElement>,
    ServiceValues<StoriesEditorElementDescriptor, ConcreteStoriesEditorElement>
    > {
    override fun apply(
        elements: List<ConcreteStoriesEditorElement>
    ) = ServiceValues(elements, ConcreteStoriesEditorElement::editorElementDescriptor)
}
