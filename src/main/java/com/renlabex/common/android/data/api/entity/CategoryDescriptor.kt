/*
 * A parcelable reference to a category by id alone, whose diff identity is that id.
 */
package com.renlabex.common.android.data.api.entity

import android.os.Parcelable

import com.renlabex.common.android.utility.diff.Diffable

import kotlinx.parcelize.Parcelize

@Parcelize
data class CategoryDescriptor(val id: String) : Parcelable, Diffable {
    override val diffId: Any?
        get() = id
}
