/*
 * Narrows an optional content activity descriptor to the story descriptor it carries, as an RxJava
 * Function that can serve as the mapper of a map step.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

internal object ContentActivityDescriptorToStory : Function<
    Optional<ContentActivityDescriptor>,
    Optional<StoryDescriptor>> {

    override fun apply(descriptor: Optional<ContentActivityDescriptor>): Optional<StoryDescriptor> {
        // The safe cast turns any subtype other than Story into null, so that null, not a story
        // descriptor, is what toOptional receives.
        return (descriptor.unwrap() as? ContentActivityDescriptor.Story)?.storyDescriptor.toOptional()
    }
}
