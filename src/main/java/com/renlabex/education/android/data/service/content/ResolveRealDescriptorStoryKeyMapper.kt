/*
 * Looks up, in a map from editor descriptors to content descriptors, the entry for one story,
 * using the DorroTiaDescriptor given at construction.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptor
import io.reactivex.rxjava3.functions.Function

internal class ResolveRealDescriptorStoryKeyMapper(private val dorroTiaDescriptor: DorroTiaDescriptor) : Function<Map<EditorContentActivityDescriptor, ContentActivityDescriptor>, Optional<ContentActivityDescriptor>> {

    /**
     * The key is wrapped as EditorContentActivityDescriptor.Story so it matches only entries
     * stored under that kind; an absent entry gives toOptional of null.
     */
    override fun apply(map: Map<EditorContentActivityDescriptor, ContentActivityDescriptor>): Optional<ContentActivityDescriptor> = map[EditorContentActivityDescriptor.Story(dorroTiaDescriptor)].toOptional()
}
