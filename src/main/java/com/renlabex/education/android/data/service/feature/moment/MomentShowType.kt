/*
 * Identifies a moment to show, together with an optional destination point, and implements
 * Parcelable by hand so it can be passed between Android components.
 */
package com.renlabex.education.android.data.service.feature.moment

import android.os.Parcel
import android.os.Parcelable

import com.renlabex.common.android.data.service.feature.moment.entity.MomentDescriptor
import com.renlabex.common.android.ui.MomentShowDestinationPoint

data class MomentShowType(
    val momentDescriptor: MomentDescriptor,
    val destination: MomentShowDestinationPoint? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    companion object {
        /**
         * Android looks up this static CREATOR field by reflection, hence JvmField and the
         * suppressed unused warning.
         */
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<MomentShowType> = Creator()
    }

    class Creator : Parcelable.Creator<MomentShowType> {
        override fun createFromParcel(parcel: Parcel): MomentShowType {
            // Fields are read in the same order writeToParcel writes them; a missing descriptor
            // throws at the non-null assertion, while a missing destination stays null.
            return MomentShowType(
                momentDescriptor = parcel.readParcelable(
                    MomentShowType::class.java.classLoader
                )!!,
                destination = parcel.readParcelable(
                    MomentShowType::class.java.classLoader
                )
            )
        }

        override fun newArray(size: Int): Array<out MomentShowType?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(momentDescriptor, flags)
        out.writeParcelable(destination, flags)
    }
}
