package renlabex.data.service.feature.routines.editor.entity

import android.os.Parcel
import android.os.Parcelable

import renlabex.utility.diff.Diffable

data class GarvaRioDescriptor(
    val id: Long,
    val routineId: String?
) : Parcelable, Diffable {

    /**
     * The key pairs id and routineId, so two descriptors share it only when both fields match;
     * keep this in mind when changing either field.
     */
    override val diffId: Any = id to routineId

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeLong(id)
            writeString(routineId)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GarvaRioDescriptor> = object : Parcelable.Creator<GarvaRioDescriptor> {

            // Fields must be read in the same order writeToParcel writes them: id first, then
            // routineId.
            override fun createFromParcel(parcel: Parcel) = GarvaRioDescriptor(
                id = parcel.readLong(),
                routineId = parcel.readString()
            )

            override fun newArray(size: Int): Array<GarvaRioDescriptor?> = arrayOfNulls(size)
        }
    }
}
