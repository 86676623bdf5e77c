/*
 * Picks the preview of the first descriptor that getStoryDescriptor ties to one story, without
 * requiring a particular descriptor kind as the other key mappers do.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.functions.Function

internal class StoryUpdateStatusInformationKeyMapper(private val storyDescriptor: StoryDescriptor) : Function<ServiceValues<ContentActivityDescriptor, ContentActivityPreview>, Optional<ContentActivityPreview>> {

    override fun apply(values: ServiceValues<ContentActivityDescriptor, ContentActivityPreview>): Optional<ContentActivityPreview> {
        // first descriptor of any kind that refers to the given story
        val descriptor = values.descriptors().find { it.getStoryDescriptor() == storyDescriptor }

        // With no matching descriptor the safe call skips the map read and gives toOptional of
        // null. A match whose preview is not a StoryUpdate still passes here and is dropped by
        // StoryUpdateStatusInformationExtractor.
        return descriptor?.let { values.map[it] }.toOptional()
    }
}
