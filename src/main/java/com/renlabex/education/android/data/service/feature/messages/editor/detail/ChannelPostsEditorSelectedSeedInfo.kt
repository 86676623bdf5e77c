/*
 * Holds the resolved initial seed: either conversation recipients or the classroom that a
 * community post targets.
 */
package com.renlabex.education.android.data.service.feature.messages.editor.detail

import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor

sealed class ChannelPostsEditorSelectedSeedInfo {
    /**
     * Recipients are passed through from the seed unchecked.
     */
    data class Conversation(val recipients: List<UserDescriptor>) :
        ChannelPostsEditorSelectedSeedInfo()

    data class CommunityPost(val classroomDescriptor: ClassroomDescriptor) :
        ChannelPostsEditorSelectedSeedInfo()
}
