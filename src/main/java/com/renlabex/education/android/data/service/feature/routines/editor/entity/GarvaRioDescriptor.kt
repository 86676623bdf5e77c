/*
 * Identifies an editor event by a numeric id and an optional routine id. It can travel through an
 * Android Parcel and be matched by the diff utility.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.entity

import android.os.Parcel
import android.os.Parcelable

import com.renlabex.common.android.utility.diff.Diffable

data class GarvaRioDescriptor(val id: Long, val routineId: String?) : Parcelable, Diffable {

    /**
     * Computed once at construction. For id 12 and routine "r" it is "12r", and a null routine
     * gives "12null".
     */
    override val diffId: Any = "$id$routineId"

    override fun describeContents(): Int = 0

    /**
     * Fields must be written in the same order that createFromParcel reads them: the long first,
     * then the nullable string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(routineId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GarvaRioDescriptor> {
            override fun createFromParcel(parcel: Parcel) = GarvaRioDescriptor(
                parcel.readLong(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<GarvaRioDescriptor?> = arrayOfNulls(size)
        }
    }
}
