/*
 * Parcelable, diffable key for a classroom within a centre, written to and read from a Parcel as
 * two strings.
 */
package renlabex.data.service.feature.classroom

import android.os.Parcel
import android.os.Parcelable
import renlabex.utility.diff.Diffable

data class ClassroomDescriptor(val id: String, var centreId: String): Parcelable, Diffable {
    /**
     * Computed once at construction, by plain concatenation: id "r1" with centreId "c9" gives
     * "r1c9".
     */
    override val diffId = id + centreId

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(centreId)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ClassroomDescriptor> {
            override fun createFromParcel(parcel: Parcel): ClassroomDescriptor {
                // Reads must follow the order of writeToParcel (id, then centreId); the !! throws
                // if either string comes back null.
                return ClassroomDescriptor(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ClassroomDescriptor?> {
                return arrayOfNulls(size)
            }
        }
    }
}
