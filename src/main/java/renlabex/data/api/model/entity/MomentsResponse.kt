/*
 * Holds a nullable list of nullable Moment entries and optional NotificationDateMeta, and moves
 * them through an Android Parcel. writeToParcel and CREATOR.createFromParcel must use the same
 * order: an int presence flag for the list, then its size, then a flag before each element, then a
 * flag and the meta.
 */
package renlabex.data.api.model.entity

import android.os.Parcel
import android.os.Parcelable

data class MomentsResponse(val moments: List<Moment?>?, val meta: NotificationDateMeta?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 0 marks a null list, so it stays distinct from an empty list, which writes 1
        // and then size 0.
        if (moments == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(moments.size)
            for (moment in moments) {
                if (moment == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    moment.writeToParcel(dest, flags)
                }
            }
        }
        if (meta == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            meta.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MomentsResponse> = object : Parcelable.Creator<MomentsResponse> {

            override fun createFromParcel(source: Parcel): MomentsResponse {
                var momentList: MutableList<Moment?>? = null

                val moments = if (source.readInt() == 0) {
                    null
                } else {
                    val momentsSize = source.readInt()
                    momentList = ArrayList(momentsSize)
                    // For size 0 the range 0..-1 is empty, so no elements are read; the list [m,
                    // null] arrives as 1, 2, 1, m's fields, 0.
                    for (i in 0..momentsSize - 1) {
                        val momentExists = source.readInt()
                        momentList.add(if (momentExists == 0) null else Moment.CREATOR.createFromParcel(source))
                    }

                    momentList

                }
                // Meta is read last because it was written after the list, and reading it earlier
                // would misalign every later read.
                val meta = if (source.readInt() == 0) null else NotificationDateMeta.CREATOR.createFromParcel(source)

                return MomentsResponse(moments, meta)
            }

            override fun newArray(size: Int): Array<MomentsResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
