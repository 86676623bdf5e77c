/*
 * Identifies a temporary file by one Long id, which is the whole Parcel payload and also the
 * identity used for diffing.
 */
package com.renlabex.common.android.data.service.file

import android.os.Parcel
import android.os.Parcelable
import com.renlabex.common.android.utility.diff.Diffable

data class TemporaryFileDescriptor(val id: Long) : Parcelable, Diffable {
    override val diffId: Any
        get() = id

    override fun describeContents(): Int = 0

    /**
     * createFromParcel reads back exactly this one long, so any added field must be written and
     * read in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
    }

    companion object CREATOR : Parcelable.Creator<TemporaryFileDescriptor> {
        override fun createFromParcel(parcel: Parcel): TemporaryFileDescriptor {
            return TemporaryFileDescriptor(parcel.readLong())
        }

        override fun newArray(size: Int): Array<TemporaryFileDescriptor?> {
            return arrayOfNulls(size)
        }
    }
}
