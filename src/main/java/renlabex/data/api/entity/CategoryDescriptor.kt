/*
 * Identifies a category by id only, in parcelable and diffable form.
 */
package renlabex.data.api.entity

import android.os.Parcel
import android.os.Parcelable
import renlabex.utility.diff.Diffable

data class CategoryDescriptor(val id: String) : Parcelable, Diffable {

    companion object CREATOR : Parcelable.Creator<CategoryDescriptor> {

        /**
         * Reads the one string writeToParcel wrote; the !! assertion throws if it was null.
         */
        override fun createFromParcel(parcel: Parcel) = CategoryDescriptor(parcel.readString()!!)

        override fun newArray(size: Int): Array<CategoryDescriptor?> = arrayOfNulls(size)
    }

    /**
     * Diff identity is the id alone.
     */
    override val diffId: Any = id

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
    }
}
