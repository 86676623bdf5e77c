package renlabex.data.service.feature.messages.editor.detail

import renlabex.data.UserDescriptor
import renlabex.data.service.feature.classroom.ClassroomDescriptor

/**
 * Resolved target of the editor's seed: either the classroom a community post goes to, or a
 * conversation's recipient list.
 */
sealed class ChannelPostsEditorSelectedSeedInfo {

    data class CommunityPost(
            val classroomDescriptor: ClassroomDescriptor
    ) : ChannelPostsEditorSelectedSeedInfo()


    data class Conversation(
            val recipients: List<UserDescriptor>
    ) : ChannelPostsEditorSelectedSeedInfo()
}
