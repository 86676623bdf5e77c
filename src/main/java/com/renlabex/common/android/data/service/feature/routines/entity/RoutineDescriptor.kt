/*
 * Wraps one routine id as a value that can be diffed and sent through a Parcel. The diff id is the
 * id itself, and the parcel carries only that string.
 */
package com.renlabex.common.android.data.service.feature.routines.entity

import android.os.Parcel
import android.os.Parcelable
import com.renlabex.common.android.utility.diff.Diffable

data class RoutineDescriptor(val id: String) : Parcelable, Diffable {

    override fun getDiffId(): Any {
        return id
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RoutineDescriptor> {
            override fun createFromParcel(parcel: Parcel): RoutineDescriptor {
                // If the string read from the parcel is null, the !! throws a NullPointerException
                // instead of building a descriptor with no id.
                return RoutineDescriptor(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<out RoutineDescriptor?> {
                return arrayOfNulls(size)
            }
        }
    }
}
