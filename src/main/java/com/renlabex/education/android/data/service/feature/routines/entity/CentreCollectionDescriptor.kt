/*
 * Identifies a routine collection within a centre and carries it through Parcels and diff
 * utilities; writeToParcel writes id, then centreId.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

import android.os.Parcel
import android.os.Parcelable

import com.renlabex.common.android.utility.diff.Diffable

data class CentreCollectionDescriptor(
    val id: String,
    val centreId: String
) : Parcelable,
    Diffable {
    /**
     * Joins the two strings, so id "x" with centreId "c1" gives "xc1".
     */
    override val diffId: Any = id + centreId

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(id)
            writeString(centreId)
        }
    }

    companion object {
        const val allDefaultId = "<android>_all"

        @JvmField
        val CREATOR = object : Parcelable.Creator<CentreCollectionDescriptor> {
            override fun createFromParcel(parcel: Parcel): CentreCollectionDescriptor {
                // Reads must follow the write order in writeToParcel, and a null string makes !!
                // throw.
                return CentreCollectionDescriptor(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int) = arrayOfNulls<CentreCollectionDescriptor?>(size)
        }
    }
}
