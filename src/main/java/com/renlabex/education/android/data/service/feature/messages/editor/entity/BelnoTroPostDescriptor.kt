/*
 * Parcelable, diffable identity for a post, made of an id plus optional channel, item and post
 * ids.
 */
package com.renlabex.education.android.data.service.feature.messages.editor.entity

import android.os.Parcelable

import com.renlabex.common.android.utility.diff.Diffable

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class BelnoTroPostDescriptor(val id: String, internal val channelId: String?, val itemId: String?, val postId: String?) :
    Parcelable,
    Diffable {
    /**
     * Not parcelled but rebuilt on construction; nulls concatenate as "null", so id "a" with only
     * itemId "b" gives "anullbnull".
     */
    @IgnoredOnParcel
    override val diffId: Any = id + channelId + itemId + postId

    companion object
}
