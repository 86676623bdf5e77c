/*
 * Parcelable value naming the channel item to show, with an optional destination point that is
 * null unless one is given.
 */
package com.renlabex.education.android.data.service.feature.messages.show

import android.os.Parcelable
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelItemDescriptor
import com.renlabex.common.android.ui.PostShowDestinationPoint
import kotlinx.parcelize.Parcelize

@Parcelize
data class PostShowType(
    val postDescriptor: ChannelItemDescriptor,

    val destination: PostShowDestinationPoint? = null
) : Parcelable
