/*
 * Wraps one string id as a value that can be diffed, sent through an Android Parcel and returned
 * where a LorbeTraDescriptorConvertible is expected. The parcel carries only the id string, which
 * writeToParcel writes and CREATOR reads back.
 */
package com.renlabex.common.android.data.service.feature.lorbetra.entity

import android.os.Parcel
import android.os.Parcelable
import com.renlabex.common.android.utility.diff.Diffable

data class LorbeTraDescriptor(val id: String) : Parcelable, Diffable, LorbeTraDescriptorConvertible {

    /**
     * The diff identity is the id alone, the same field that data-class equality uses.
     */
    override val diffId: Any get() = id

    override fun getLorbeTraDescriptor(): LorbeTraDescriptor = this

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LorbeTraDescriptor> {
            override fun createFromParcel(parcel: Parcel): LorbeTraDescriptor {
                return LorbeTraDescriptor(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<out LorbeTraDescriptor?> {
                return arrayOfNulls(size)
            }
        }
    }
}
