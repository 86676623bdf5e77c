/*
 * Carries one nullable id that can be passed through an Android Parcel or through Java
 * serialization.
 */
package renlabex.data.api.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class CaptureMediaDescriptor(
    val id: String?
) : Parcelable, Serializable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<CaptureMediaDescriptor> {
            // Reads back the one string writeToParcel wrote; any new field must be written and
            // read in the same order.
            override fun createFromParcel(parcel: Parcel) = CaptureMediaDescriptor(parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<CaptureMediaDescriptor?>(size)
        }

        @JvmStatic fun create(id: String): CaptureMediaDescriptor {
            return CaptureMediaDescriptor(id)
        }
    }
}
