/*
 * Describes who a channel post is addressed to, and turns that recipient into the seed the editor
 * service starts from.
 */
package renlabex.ui.editor.channel

import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.messages.editor.ChannelPostsBelnoTroSeed

sealed class ChannelPostsEditorRecipient {

    data class CommunityPost(val descriptor: ClassroomDescriptor) : ChannelPostsEditorRecipient()
    
    /**
     * This is recomputed on each read, and the centre descriptor is built from the classroom's
     * centreId. The exhaustive when means any new subclass must add its own branch.
     */
    val seedValue: ChannelPostsBelnoTroSeed get() =
        when (this) {
            is CommunityPost -> ChannelPostsBelnoTroSeed.CommunityPost(
                centreDescriptor = CentreDescriptor(descriptor.centreId),
                classroomDescriptor = descriptor
            )
        }
}
