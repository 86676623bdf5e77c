/*
 * Identifies a message channel by its id, which also serves as its identity for Diffable
 * comparisons.
 */
package com.renlabex.common.android.data.service.feature.messages.entity

import android.os.Parcelable

import com.renlabex.common.android.utility.diff.Diffable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ChannelDescriptor(
        val id: String
) : Parcelable, Diffable {
    override val diffId: Any = id
}
