/*
 * Identifies a story by its string id and lets that id travel through an Android Parcel; as a data
 * class, two descriptors with the same id are equal and hash alike.
 */
package com.renlabex.common.android.data.service.feature.story.entity

import android.os.Parcel
import android.os.Parcelable
import com.renlabex.common.android.utility.diff.Diffable

data class StoryDescriptor(
    val id: String
) : Parcelable, Diffable {

    override val diffId: Any = id

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoryDescriptor> = Creator()
    }

    class Creator : Parcelable.Creator<StoryDescriptor> {

        override fun createFromParcel(parcel: Parcel): StoryDescriptor {
            // Reads back the single string written by writeToParcel; a null there makes the !!
            // throw.
            return StoryDescriptor(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<StoryDescriptor?> {
            return arrayOfNulls(size)
        }
    }
}
