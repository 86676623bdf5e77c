/*
 * Wraps an optional moment as a response body and parcels it by delegating to the moment's own
 * parcel format behind a presence marker.
 */
package renlabex.data.api.model.entity

import android.os.Parcel
import android.os.Parcelable

data class MomentResponse constructor(
        val moment: Moment?
) : Parcelable {

    /**
     * A leading 0 marks a missing moment; a 1 is followed by whatever Moment.writeToParcel writes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (moment == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            moment.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField

        val CREATOR = object : Parcelable.Creator<MomentResponse> {
            // The marker is read first, and Moment.CREATOR consumes the parcel only when the
            // marker is nonzero, so reading mirrors writing.
            override fun createFromParcel(parcel: Parcel): MomentResponse {
                return MomentResponse(
                        if (0 == parcel.readInt()) null else Moment.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<MomentResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
