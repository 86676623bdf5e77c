/*
 * Looks up the elements for a fixed descriptor list in an optional keyed collection, keeping the
 * descriptors' order.
 */
package renlabex.data.service.story.editor.content

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.ServiceValues
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor
import renlabex.utility.extension.unwrap

internal class ElementsForDescriptors constructor(
    private val elementDescriptors: List<StoriesEditorElementDescriptor>
) : Function<
    Optional<ServiceValues<StoriesEditorElementDescriptor, ConcreteStoriesEditorElement>>,
    List<ConcreteStoriesEditorElement>
    > {
    override fun apply(
        elements: Optional<ServiceValues<StoriesEditorElementDescriptor, ConcreteStoriesEditorElement>>
    ) = elementDescriptors.mapNotNull { elements.unwrap()?.map?.get(it) }
}
