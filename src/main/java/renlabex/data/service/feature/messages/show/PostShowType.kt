/*
 * Parcelable argument naming the channel item a post screen shows, with an optional destination
 * that defaults to null.
 */
package renlabex.data.service.feature.messages.show

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import renlabex.data.service.feature.messages.entity.ChannelItemDescriptor
import renlabex.ui.PostShowDestinationPoint

@Parcelize
data class PostShowType(
  val postDescriptor: ChannelItemDescriptor,
  val destination: PostShowDestinationPoint? = null
) : Parcelable
