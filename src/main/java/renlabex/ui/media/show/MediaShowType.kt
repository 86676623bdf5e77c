/*
 * Carries a list of media show items and a start index through a Parcel. It writes the count, then
 * each item, then the index, and reads them back in the same order.
 */
package renlabex.ui.media.show

import android.os.Parcel
import android.os.Parcelable
import renlabex.data.service.media.MediaShowItem

data class MediaShowType(
    val items: List<MediaShowItem>,
    val startIndex: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        with(parcel) {
            // The count goes first so that createFromParcel knows how many items to read; this
            // order must match the reader.
            writeInt(items.size)
            items.forEach { writeParcelable(it, flag) }
            writeInt(startIndex)
        }
    }

    companion object CREATOR : Parcelable.Creator<MediaShowType> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): MediaShowType = with(parcel) {
            MediaShowType(
                List(readInt()) { readParcelable<MediaShowItem>(MediaShowType::class.java.classLoader) } as List<MediaShowItem>,
                readInt()
            )
        }

        /**
         * Entries start as null, to be filled in by the caller.
         */
        override fun newArray(size: Int): Array<MediaShowType?> = Array(size) { null }
    }
}
