/*
 * Identifies a medium to show, either as a full Media entity or as a descriptor with an optional
 * token. Each variant writes its parcel by hand and has its own CREATOR. The parcel holds no
 * variant tag, so the reader must already know the concrete class. Parcel.writeParcelable supplies
 * this by recording the class name.
 */
package renlabex.data.service.media

import android.os.Parcel
import android.os.Parcelable
import renlabex.data.api.model.entity.Media
import kotlinx.parcelize.parcelableCreator

sealed class MediaShowItem : Parcelable {

    data class Medium(
        val medium: Media,
    ) : MediaShowItem() {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            medium.writeToParcel(dest, flags)
        }

        class Creator : Parcelable.Creator<Medium> {
            override fun createFromParcel(parcel: Parcel) = Medium(
                parcelableCreator<Media>().createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<Medium?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR = Creator()
        }
    }

    /**
     * token defaults to null, as in EmptyMediumPreview-free call sites that have only an id.
     */
    data class Descriptor(
        val mediumDescriptor: MediumDescriptor,
        val token: String? = null,
    ) : MediaShowItem() {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            mediumDescriptor.writeToParcel(dest, flags)
            // writeString accepts null and readString returns it, so a missing token round-trips
            // as null.
            dest.writeString(token)
        }

        class Creator : Parcelable.Creator<Descriptor> {
            /**
             * The read order must match the write order: descriptor first, then token.
             */
            override fun createFromParcel(parcel: Parcel) = Descriptor(
                parcelableCreator<MediumDescriptor>().createFromParcel(parcel),
                parcel.readString(),
            )

            override fun newArray(size: Int): Array<Descriptor?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            /**
             * Each sealed subclass needs its own static CREATOR, because Android looks the creator
             * up on the concrete class.
             */
            @JvmField
            val CREATOR = Creator()
        }
    }
}
