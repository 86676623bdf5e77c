/*
 * Looks up the content activity descriptor stored under one story editor key in a map and returns
 * the result as an Optional for RxJava chains.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.editor.entity.DorroTiaDescriptor
import renlabex.utility.extension.toOptional

/**
 * The key descriptor is fixed at construction, so each instance serves lookups for that one story
 * only.
 */
internal class StoryDescriptorLookup(private val dorroTiaDescriptor: DorroTiaDescriptor) :
    Function<
        Map<EditorContentActivityDescriptor, ContentActivityDescriptor>,
        Optional<ContentActivityDescriptor>> {

    override fun apply(
        activityMap: Map<EditorContentActivityDescriptor, ContentActivityDescriptor>
    ): Optional<ContentActivityDescriptor> {
        // A new Story key is built on each call, so a hit depends on it being equal to the map's
        // key; an absent entry gives null to toOptional.
        return activityMap[EditorContentActivityDescriptor.Story(dorroTiaDescriptor)]
            .toOptional()
    }
}
