/*
 * Narrows a resolved content descriptor to the story descriptor it wraps, taking the same Optional
 * type that ResolveRealDescriptorStoryKeyMapper returns.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import io.reactivex.rxjava3.functions.Function

internal object ResolveRealDescriptorStoryExtractor : Function<Optional<ContentActivityDescriptor>, Optional<StoryDescriptor?>> {

    /**
     * Only ContentActivityDescriptor.Story yields a value; an empty input or a note or channel
     * item descriptor gives toOptional of null.
     */
    override fun apply(descriptor: Optional<ContentActivityDescriptor>): Optional<StoryDescriptor?> = descriptor.unwrap().let { if (it is ContentActivityDescriptor.Story) it.storyDescriptor else null }.toOptional()
}
