/*
 * Builds the navigation actions that leave the messages screen: one local action to the channel
 * screen that carries a ChannelDescriptor argument, and two global actions handed on to
 * CommunityNavigationDirections. Callers get instances only through the companion factories, since
 * both the outer constructor and the action class are private.
 */
package com.renlabex.education.android.ui.messages.index

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelDescriptor
import com.renlabex.education.android.CommunityNavigationDirections
import com.renlabex.education.android.R
import java.io.Serializable

class MessagesFragmentDirections private constructor() {
  private data class ActionMessagesFragmentToChannelShowFragment(
    val channelDescriptor: ChannelDescriptor
  ) : NavDirections {
    override val actionId: Int = R.id.action_messagesFragment_to_channelShowFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        var result = Bundle()
        // The check runs on the class, not the instance, so every call takes the same branch. The
        // descriptor is stored under the key "channelDescriptor", and the receiving screen must
        // read it back by that same name.
        if (Parcelable::class.java.isAssignableFrom(ChannelDescriptor::class.java)) {
          result.putParcelable("channelDescriptor", this.channelDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ChannelDescriptor::class.java)) {
          result.putSerializable("channelDescriptor", this.channelDescriptor as Serializable)
        } else {
          throw UnsupportedOperationException(ChannelDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun actionMessagesFragmentToChannelShowFragment(channelDescriptor: ChannelDescriptor):
        NavDirections = ActionMessagesFragmentToChannelShowFragment(channelDescriptor)

    fun actionGlobalToUserListNavigation(): NavDirections =
        CommunityNavigationDirections.actionGlobalToUserListNavigation()

    fun actionGlobalToUserListDialogNavigation(): NavDirections =
        CommunityNavigationDirections.actionGlobalToUserListDialogNavigation()
  }
}
