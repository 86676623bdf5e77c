/*
 * Builds the navigation actions that leave the messages list screen. One local action opens the
 * channel screen and carries a ChannelDescriptor argument. Two global actions are delegated to
 * CommunityNavigationDirections. Since the constructor is private, callers use only the companion
 * functions, and each returns a NavDirections whose actionId and arguments the navigation
 * controller reads.
 */
package renlabex.ui.messages.index

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import renlabex.CommunityNavigationDirections
import renlabex.R
import renlabex.data.service.feature.messages.entity.ChannelDescriptor

public class MessagesFragmentDirections private constructor() {
  private data class ActionMessagesFragmentToChannelShowFragment(
    public val channelDescriptor: ChannelDescriptor
  ) : NavDirections {
    public override val actionId: Int = R.id.action_messagesFragment_to_channelShowFragment

    /**
     * A new Bundle is built on every read. Parcelable is checked before Serializable, so a type
     * implementing both is stored as Parcelable.
     */
    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ChannelDescriptor::class.java)) {
          result.putParcelable("channelDescriptor", this.channelDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ChannelDescriptor::class.java)) {
          result.putSerializable("channelDescriptor", this.channelDescriptor as Serializable)
        } else {
          // The type check happens at runtime, so a descriptor implementing neither interface
          // fails only when arguments is read, not when the action is created.
          throw UnsupportedOperationException(ChannelDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun actionMessagesFragmentToChannelShowFragment(channelDescriptor: ChannelDescriptor):
        NavDirections = ActionMessagesFragmentToChannelShowFragment(channelDescriptor)

    public fun actionGlobalToUserListNavigation(): NavDirections =
        CommunityNavigationDirections.actionGlobalToUserListNavigation()

    public fun actionGlobalToUserListDialogNavigation(): NavDirections =
        CommunityNavigationDirections.actionGlobalToUserListDialogNavigation()
  }
}
