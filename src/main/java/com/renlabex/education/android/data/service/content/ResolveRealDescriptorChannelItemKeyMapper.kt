/*
 * Looks up, in a map from editor descriptors to content descriptors, the entry for one channel
 * item post, using the BelnoTroPostDescriptor given at construction.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor
import io.reactivex.rxjava3.functions.Function

internal class ResolveRealDescriptorChannelItemKeyMapper(private val belnoTroPostDescriptor: BelnoTroPostDescriptor) : Function<Map<EditorContentActivityDescriptor, ContentActivityDescriptor>, Optional<ContentActivityDescriptor>> {

    /**
     * The post descriptor is wrapped as EditorContentActivityDescriptor.ChannelItem before the
     * lookup, so an entry stored under another editor kind for the same value does not match, and
     * a missing key gives toOptional of null.
     */
    override fun apply(map: Map<EditorContentActivityDescriptor, ContentActivityDescriptor>): Optional<ContentActivityDescriptor> = map[EditorContentActivityDescriptor.ChannelItem(belnoTroPostDescriptor)].toOptional()
}
