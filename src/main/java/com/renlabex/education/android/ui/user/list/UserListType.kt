/*
 * A sealed, parcelable set of the kinds of user list a screen can show. Each case carries the
 * descriptor of the story, moment or channel it belongs to. @Parcelize generates the Parcelable
 * code for each data class. An exhaustive `when` over UserListType must cover all five cases.
 */
package com.renlabex.education.android.ui.user.list

import android.os.Parcelable

import com.renlabex.common.android.data.service.feature.messages.entity.ChannelDescriptor
import com.renlabex.common.android.data.service.feature.moment.entity.MomentDescriptor
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor

import kotlinx.parcelize.Parcelize

sealed class UserListType : Parcelable {

    @Parcelize data class StoryChildren(
        val storyDescriptor: StoryDescriptor
    ) : UserListType()

    @Parcelize data class MomentChildren(
        val momentDescriptor: MomentDescriptor
    ) : UserListType()

    @Parcelize data class StoryLikes(
        val storyDescriptor: StoryDescriptor
    ) : UserListType()

    @Parcelize data class StoryViewers(
        val storyDescriptor: StoryDescriptor
    ) : UserListType()

    @Parcelize data class ChannelRecipients(
        val channelDescriptor: ChannelDescriptor
    ) : UserListType()
}
