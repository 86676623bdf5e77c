/*
 * Resolves the descriptor captured as oldFocused to its concrete element in each new set of
 * service values, returning the ConcreteStoriesEditorElement itself rather than its
 * storiesEditorElement.
 */
package renlabex.data.service.story.editor.content

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.ServiceValues
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

private class ElementForFocusedDescriptor(
    private val oldFocused: StoriesEditorElementDescriptor
) : Function<Optional<ServiceValues<StoriesEditorElementDescriptor, ConcreteStoriesEditorElement>>, Optional<ConcreteStoriesEditorElement>> {

    override fun apply(
        serviceValues: Optional<ServiceValues<StoriesEditorElementDescriptor, ConcreteStoriesEditorElement>>
    ): Optional<ConcreteStoriesEditorElement> = serviceValues.unwrap()?.map?.get(oldFocused).toOptional()
}
