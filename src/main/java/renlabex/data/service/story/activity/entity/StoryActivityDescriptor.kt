/*
 * Wraps the id of a story activity so it can travel through Android parcels, and lets diffing code
 * match items by that id.
 */
package renlabex.data.service.story.activity.entity

import android.os.Parcel
import android.os.Parcelable
import renlabex.utility.diff.Diffable

data class StoryActivityDescriptor(val id: String) : Parcelable, Diffable {

    /**
     * Diff matching uses the id alone, so two descriptors with the same id count as the same item.
     */
    override val diffId: Any = id

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StoryActivityDescriptor> {
            // Reads back the single string that writeToParcel wrote; a null there throws at the
            // !!.
            override fun createFromParcel(parcel: Parcel): StoryActivityDescriptor = StoryActivityDescriptor(parcel.readString()!!)

            override fun newArray(size: Int): Array<StoryActivityDescriptor?> = arrayOfNulls(size)
        }
    }
}
