/*
 * Adapts channel.data.ChannelInteractiveDetail to ChannelInteractiveDetail by forwarding its title
 * and type and reading its post permission.
 */
package renlabex.data.service.feature.messages.entity

import renlabex.data.api.entity.ChannelType

internal data class ConcreteChannelInteractiveDetail(private val interactiveDetail: channel.data.ChannelInteractiveDetail) :
  ChannelInteractiveDetail {
  override val displayTitle: String?
    get() = interactiveDetail.display_title

  override val type: ChannelType?
    get() = interactiveDetail.type

  /**
   * Missing permissions and a null createPost both give false, so posting is allowed only when it
   * is granted.
   */
  override val canCreatePost: Boolean
    get() = interactiveDetail.permissions?.createPost ?: false
}
