/*
 * Looks up the one descriptor given at construction in each new set of service values and emits
 * that entry's storiesEditorElement, wrapped in Optional.
 */
package renlabex.data.service.story.editor.content

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.ServiceValues
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

private class ElementForDescriptor(
    private val descriptor: StoriesEditorElementDescriptor
) : Function<Optional<ServiceValues<StoriesEditorElementDescriptor, ConcreteStoriesEditorElement>>, Optional<StoriesEditorElement>> {

    override fun apply(serviceValues: Optional<ServiceValues<StoriesEditorElementDescriptor, ConcreteStoriesEditorElement>>): Optional<StoriesEditorElement> =
        serviceValues.unwrap()?.map?.get(descriptor)?.storiesEditorElement.toOptional()
}
