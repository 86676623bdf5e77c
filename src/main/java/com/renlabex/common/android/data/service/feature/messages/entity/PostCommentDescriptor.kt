/*
 * Identifies a comment by its own id together with the ids of the item and channel that hold it.
 */
package com.renlabex.common.android.data.service.feature.messages.entity

import android.os.Parcelable

import com.renlabex.common.android.utility.diff.Diffable

import kotlinx.parcelize.Parcelize

@Parcelize
data class PostCommentDescriptor(
        val id: String,
        val itemId: String,
        val channelId: String
) : Parcelable, Diffable, PostCommentDescriptorConvertible {

    /**
     * Concatenates all three ids in this order.
     */
    override val diffId: Any
        get() = this.id + this.itemId + this.channelId

    override val postCommentDescriptor: PostCommentDescriptor
        get() = this
}
