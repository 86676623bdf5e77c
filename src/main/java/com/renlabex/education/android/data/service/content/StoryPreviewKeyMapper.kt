/*
 * Picks the preview stored for one story out of service values, keyed by the StoryDescriptor given
 * at construction.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.functions.Function

internal class StoryPreviewKeyMapper(private val descriptor: StoryDescriptor) : Function<ServiceValues<ContentActivityDescriptor, ContentActivityPreview>, Optional<ContentActivityPreview>> {

    /**
     * The descriptor is wrapped as ContentActivityDescriptor.Story, so only the entry under that
     * exact key matches; a missing entry gives toOptional of null.
     */
    override fun apply(values: ServiceValues<ContentActivityDescriptor, ContentActivityPreview>) = values.map[ContentActivityDescriptor.Story(descriptor)].toOptional()
}
