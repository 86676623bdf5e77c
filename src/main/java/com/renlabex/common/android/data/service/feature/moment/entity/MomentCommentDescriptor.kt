/*
 * Identifies a comment by its own id plus the id of the moment it belongs to, and lets it pass
 * through a Parcel and be matched by diffId. It also serves as its own
 * MomentCommentDescriptorConvertible.
 */
package com.renlabex.common.android.data.service.feature.moment.entity

import android.os.Parcel
import android.os.Parcelable
import com.renlabex.common.android.utility.diff.Diffable

data class MomentCommentDescriptor(val id: String, val momentId: String) : Parcelable, Diffable, MomentCommentDescriptorConvertible {
    /**
     * Reads the fields back in the order writeToParcel wrote them, id then momentId; a null string
     * throws.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!)

    /**
     * Joins both ids, so id "c1" with momentId "m9" gives "c1m9".
     */
    override val diffId: Any
        get() = id + momentId

    override val momentCommentDescriptor
        get() = this

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(momentId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MomentCommentDescriptor> {
        override fun createFromParcel(parcel: Parcel): MomentCommentDescriptor {
            return MomentCommentDescriptor(parcel)
        }

        override fun newArray(size: Int): Array<MomentCommentDescriptor?> {
            return arrayOfNulls(size)
        }
    }
}
