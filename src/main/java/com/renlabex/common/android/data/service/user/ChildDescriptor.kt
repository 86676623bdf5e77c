/*
 * Parcelable identifier for a child; its diff identity is its id, so diffing matches children by
 * id.
 */
package com.renlabex.common.android.data.service.user

import android.os.Parcelable

import com.renlabex.common.android.utility.diff.Diffable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ChildDescriptor(val id: String): Parcelable, Diffable {
    override val diffId: Any?
        get() = id

    companion object
}
