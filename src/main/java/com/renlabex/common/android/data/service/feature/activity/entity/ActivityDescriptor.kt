/*
 * Wraps an activity id as a parcelable value whose diff identity is that id and which converts to
 * itself.
 */
package com.renlabex.common.android.data.service.feature.activity.entity

import android.os.Parcelable

import com.renlabex.common.android.utility.diff.Diffable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ActivityDescriptor(val id: String):
    ActivityDescriptorConvertible, Parcelable, Diffable {

    override val diffId: Any
        get() = id

    override val activityDescriptor: ActivityDescriptor
        get() = this
}
