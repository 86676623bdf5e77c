/*
 * Describes who a channel post is addressed to, and turns that choice into the seed type the
 * editor is started with.
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsBelnoTroSeed

sealed class ChannelPostsEditorRecipient {
    data class CommunityPost internal constructor(val descriptor: ClassroomDescriptor) : ChannelPostsEditorRecipient()

    /**
     * Computed on each read. The `when` is exhaustive over the sealed subclasses, so adding a
     * subclass will not compile until it gets a branch here. A centre descriptor is built from the
     * classroom's centreId and passed along with the classroom.
     */
    val seedValue: ChannelPostsBelnoTroSeed
        get() = when (this) {
            is CommunityPost -> ChannelPostsBelnoTroSeed.CommunityPost(CentreDescriptor(descriptor.centreId), descriptor)
        }
}
