/*
 * Identifies an item by its own id plus the id of the routine it belongs to, and can produce a
 * RoutineDescriptor for that routine. Both strings go into the Parcel in a fixed order, id then
 * routineId, and CREATOR reads them back in that same order.
 */
package com.renlabex.common.android.data.service.feature.routines.entity

import android.os.Parcel
import android.os.Parcelable
import com.renlabex.common.android.utility.diff.Diffable

data class RenvaViaDescriptor(val id: String, var routineId: String) : Parcelable, Diffable, RoutineDescriptorConvertible {

    // Fixed at construction; later changes to routineId don't affect it.
    private val diffId: Any = id + routineId

    override fun getDiffId(): Any {
        return diffId
    }

    /**
     * Builds a new RoutineDescriptor from the current routineId on every call, so reassigning
     * routineId changes what later calls return even though the diff id stays the same.
     */
    override fun getRoutineDescriptor(): RoutineDescriptor {
        return RoutineDescriptor(routineId)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(routineId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RenvaViaDescriptor> {
            override fun createFromParcel(parcel: Parcel): RenvaViaDescriptor {
                return RenvaViaDescriptor(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<out RenvaViaDescriptor?> {
                return arrayOfNulls(size)
            }
        }
    }
}
