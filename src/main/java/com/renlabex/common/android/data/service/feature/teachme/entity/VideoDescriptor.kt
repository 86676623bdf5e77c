/*
 * Identifies a video by string id, parcels only that id, and acts as its own
 * VideoDescriptorConvertible; unlike StoryDescriptor it is not a data class, so two instances with
 * the same id are not equal.
 */
package com.renlabex.common.android.data.service.feature.teachme.entity

import android.os.Parcel
import android.os.Parcelable
import com.renlabex.common.android.utility.diff.Diffable

class VideoDescriptor(
    val id: String
) : Parcelable, Diffable, VideoDescriptorConvertible {

    override val diffId: Any
        get() = id

    override val videoDescriptor: VideoDescriptor
        get() = this

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoDescriptor> = Creator()
    }

    class Creator : Parcelable.Creator<VideoDescriptor> {

        override fun createFromParcel(parcel: Parcel): VideoDescriptor {
            // Rebuilds from the one string written by writeToParcel; a null string throws through
            // the !!.
            return VideoDescriptor(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<VideoDescriptor?> {
            return arrayOfNulls(size)
        }
    }
}
