/*
 * Identifies one story activity by its string id and can be parcelled and diffed.
 */
package com.renlabex.education.android.data.service.story.activity.entity

import android.os.Parcel
import android.os.Parcelable
import com.renlabex.common.android.utility.diff.Diffable

data class StoryActivityDescriptor(val id: String) : Parcelable, Diffable {

    /**
     * The diff key is the id alone, so two descriptors with equal ids count as the same item.
     */
    override val diffId: Any = id

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
    }

    class Creator : Parcelable.Creator<StoryActivityDescriptor> {
        /**
         * Reads back the one string writeToParcel wrote; a null string there throws.
         */
        override fun createFromParcel(source: Parcel) = StoryActivityDescriptor(source.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<StoryActivityDescriptor>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoryActivityDescriptor> = Creator()
    }
}
