/*
 * Carries the optional title, message and action text for an error and is Parcelable so it can
 * travel in a Bundle.
 */
package renlabex.ui.base.viewmodel.error

import android.os.Parcel
import android.os.Parcelable

data class BaseErrorInformation(
    val title: String?,
    val message: String?,
    val action: String?
) : Parcelable {
    /**
     * Reads the three strings in the same order that writeToParcel writes them, so both must
     * change together.
     */
    private constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString())

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(message)
        writeString(action)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<BaseErrorInformation> {
            override fun createFromParcel(parcel: Parcel) = BaseErrorInformation(parcel)
            override fun newArray(size: Int) = arrayOfNulls<BaseErrorInformation?>(size)
        }
    }
}
