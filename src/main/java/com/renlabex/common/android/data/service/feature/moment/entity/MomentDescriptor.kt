/*
 * Wraps a moment id so it can pass through a Parcel and be matched by diffId, which is simply the
 * id. It is also its own MomentDescriptorConvertible.
 */
package com.renlabex.common.android.data.service.feature.moment.entity

import android.os.Parcel
import android.os.Parcelable
import com.renlabex.common.android.utility.diff.Diffable

data class MomentDescriptor(val id: String) : Parcelable, Diffable, MomentDescriptorConvertible {
    /**
     * Reads the single string that writeToParcel writes; a null string throws.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!)

    override val diffId: Any
        get() = id

    override val momentDescriptor
        get() = this

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android finds it when rebuilding the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<MomentDescriptor> {
        override fun createFromParcel(parcel: Parcel): MomentDescriptor {
            return MomentDescriptor(parcel)
        }

        override fun newArray(size: Int): Array<MomentDescriptor?> {
            return arrayOfNulls(size)
        }
    }
}
