/*
 * Parcelable holder of the media items to show and the index to start at, written and read in a
 * hand-coded parcel format.
 */
package com.renlabex.education.android.ui.media.show

import android.os.Parcel
import android.os.Parcelable
import com.renlabex.common.android.data.service.media.MediaShowItem

data class MediaShowType(
    val items: List<MediaShowItem>,
    val startIndex: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The format is the item count, then each item, then startIndex. For two items with startIndex
     * 1 that is 2, item, item, 1, and Creator must read in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(items.size)
        items.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(startIndex)
    }

    class Creator : Parcelable.Creator<MediaShowType> {
        override fun createFromParcel(parcel: Parcel): MediaShowType {
            val itemsSize = parcel.readInt()
            val items = ArrayList<MediaShowItem?>(itemsSize)
            for (i in 0 until itemsSize) {
                // Item classes load through this class's loader, and an item read as null stays in
                // the list.
                items.add(parcel.readParcelable(MediaShowType::class.java.classLoader))
            }
            val startIndex = parcel.readInt()

            @Suppress("UNCHECKED_CAST")
            return MediaShowType(items as List<MediaShowItem>, startIndex)
        }

        override fun newArray(size: Int): Array<MediaShowType?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaShowType> = Creator()
    }
}
