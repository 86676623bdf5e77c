/*
 * Maps each new set of service values to the last descriptor they list, wrapped in Optional.
 */
package renlabex.data.service.story.editor.content

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.ServiceValues
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

private object ServiceValuesToLastDescriptor : Function<Optional<ServiceValues<StoriesEditorElementDescriptor, ConcreteStoriesEditorElement>>, Optional<StoriesEditorElementDescriptor>> {

    override fun apply(
        optionalServiceValues: Optional<ServiceValues<StoriesEditorElementDescriptor, ConcreteStoriesEditorElement>>
    ): Optional<StoriesEditorElementDescriptor> {
        val serviceValues = optionalServiceValues.unwrap()

        // Example: descriptors [A, B, C] give C. An empty descriptor list makes lastOrNull return
        // null, and missing service values short-circuit to null too; both become an empty result.
        return serviceValues?.descriptors()?.lastOrNull().toOptional()
    }
}
