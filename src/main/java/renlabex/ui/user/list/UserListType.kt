/*
 * Says which user list to show, and each subclass carries the descriptor the list is for.
 * @Parcelize makes every subclass writable to a Parcel, so a type can be passed in a Bundle.
 */
package renlabex.ui.user.list

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import renlabex.data.service.feature.messages.entity.ChannelDescriptor
import renlabex.data.service.feature.moment.entity.MomentDescriptor
import renlabex.data.service.feature.story.entity.StoryDescriptor

sealed class UserListType : Parcelable {
    @Parcelize
    data class ChannelRecipients(val channelDescriptor: ChannelDescriptor) : UserListType()

    @Parcelize
    data class MomentChildren(val momentDescriptor: MomentDescriptor) : UserListType()

    @Parcelize
    data class StoryChildren(val storyDescriptor: StoryDescriptor) : UserListType()

    /**
     * StoryChildren, StoryLikes and StoryViewers hold the same descriptor type, so only the
     * subclass tells these three lists apart.
     */
    @Parcelize
    data class StoryLikes(val storyDescriptor: StoryDescriptor) : UserListType()

    @Parcelize
    data class StoryViewers(val storyDescriptor: StoryDescriptor) : UserListType()
}
