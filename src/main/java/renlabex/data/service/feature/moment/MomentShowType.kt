/*
 * Names the moment to show and an optional destination point, in a form that can be written to and
 * rebuilt from a Parcel.
 */
package renlabex.data.service.feature.moment

import android.os.Parcel
import android.os.Parcelable
import renlabex.data.service.feature.moment.entity.MomentDescriptor
import renlabex.ui.MomentShowDestinationPoint

data class MomentShowType(
    val momentDescriptor: MomentDescriptor,
    val destination: MomentShowDestinationPoint? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(momentDescriptor, flags)
        dest.writeParcelable(destination, flags)
    }

    class Creator : Parcelable.Creator<MomentShowType> {

        /**
         * Values are read back in the order writeToParcel writes them, so changing either order
         * would swap them. The descriptor is never written as null, so the assertion holds for
         * parcels made by writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): MomentShowType =
            MomentShowType(
                parcel.readParcelable(MomentDescriptor::class.java.classLoader)!!,
                parcel.readParcelable(MomentShowType::class.java.classLoader)
            )

        override fun newArray(size: Int): Array<MomentShowType?> =
            arrayOfNulls(size)
    }

    companion object {

        @JvmField val CREATOR = Creator()
    }
}
