/*
 * Identifies a routine collection by its collection id and its centre id, and carries that pair
 * through Android Parcels and into diffing, where the two ids joined together form the key.
 */
package renlabex.data.service.feature.routines.entity

import android.os.Parcel
import android.os.Parcelable
import renlabex.utility.diff.Diffable

data class CentreCollectionDescriptor(val id: String, val centreId: String) :
    Parcelable, Diffable {

    override val diffId: Any = id + centreId

    companion object {
        const val allDefaultId = "<android>_all"

        @JvmField
        val CREATOR: Parcelable.Creator<CentreCollectionDescriptor> =
            object : Parcelable.Creator<CentreCollectionDescriptor> {
                // Reads id before centreId, the same order writeToParcel writes them; changing the
                // order on only one side would swap the two fields.
                override fun createFromParcel(parcel: Parcel) =
                    CentreCollectionDescriptor(parcel.readString()!!, parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<CentreCollectionDescriptor>(size)
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(centreId)
    }
}
