/*
 * Turns each new set of service values into a list of preview editor elements, taking the
 * storiesEditorElement of every entry from previews() in the same order.
 */
package renlabex.data.service.story.editor.content

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.ServiceValues
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor
import renlabex.utility.extension.unwrap

private object ServiceValuesToPreviewElements : Function<Optional<ServiceValues<StoriesEditorElementDescriptor, ConcreteStoriesEditorElement>>, List<StoriesEditorElement>> {

    override fun apply(
        serviceValues: Optional<ServiceValues<StoriesEditorElementDescriptor, ConcreteStoriesEditorElement>>
    ): List<StoriesEditorElement> =
        serviceValues.unwrap()?.previews()?.map { it.storiesEditorElement } ?: emptyList()
}
