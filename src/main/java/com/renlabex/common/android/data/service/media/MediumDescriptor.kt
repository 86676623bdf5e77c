package com.renlabex.common.android.data.service.media

import android.os.Parcelable

import com.renlabex.common.android.utility.diff.Diffable

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/** A description of a piece of media, identified by its id */
@Parcelize
data class MediumDescriptor(
    val id: String,
) : Diffable, Parcelable {

    /**
     * Kept off the parcel because it is derived from id on every read.
     */
    @IgnoredOnParcel
    override val diffId: Any
        get() = id
}
