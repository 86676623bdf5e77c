/*
 * Bundles a story descriptor with an optional destination and a display mode, and flattens them
 * into a Parcel by hand, so writeToParcel and CREATOR must agree on field order.
 */
package com.renlabex.education.android.data.service.story.show

import android.os.Parcel
import android.os.Parcelable

import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.ui.StoryShowDestinationPoint

data class StoryShowType(
    val storyDescriptor: StoryDescriptor,
    val destination: StoryShowDestinationPoint? = null,
    val displayType: StoryShowDisplayType = StoryShowDisplayType.Normal
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Writes descriptor, destination, then the display type by enum name; valueOf on read throws
     * if a written name no longer matches any constant.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(storyDescriptor, flags)
        parcel.writeParcelable(destination, flags)
        parcel.writeString(displayType.name)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<StoryShowType> {

            // Reads in write order; the descriptor and display-type name are asserted non-null,
            // while a null destination is passed through.
            override fun createFromParcel(parcel: Parcel): StoryShowType {
                return StoryShowType(
                    parcel.readParcelable(StoryShowType::class.java.classLoader)!!,
                    parcel.readParcelable(StoryShowType::class.java.classLoader),
                    StoryShowDisplayType.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<StoryShowType?> = arrayOfNulls(size)
        }
    }
}
