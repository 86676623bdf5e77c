/*
 * Identifies a media upload by its database row id, and carries it between Android components as a
 * parcel holding that single long.
 */
package com.renlabex.common.android.data.service.media

import android.os.Parcel
import android.os.Parcelable

import com.renlabex.common.android.utility.diff.Diffable

data class MediaUploadDescriptor(val id: Long) : Parcelable, Diffable {
    /**
     * Diffing matches items by id, so two descriptors with the same id count as the same item.
     */
    override val diffId: Any get() = id

    // Parcelable

    constructor(parcel: Parcel) : this(parcel.readLong())

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
    }

    companion object CREATOR : Parcelable.Creator<MediaUploadDescriptor> {
        override fun createFromParcel(parcel: Parcel): MediaUploadDescriptor =
            MediaUploadDescriptor(parcel)

        override fun newArray(size: Int): Array<MediaUploadDescriptor?> = arrayOfNulls(size)
    }
}
