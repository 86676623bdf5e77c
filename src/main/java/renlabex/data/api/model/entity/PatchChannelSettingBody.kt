/*
 * Carries one nullable Boolean value and parcels it as one or two ints.
 */
package renlabex.data.api.model.entity

import android.os.Parcel
import android.os.Parcelable

data class PatchChannelSettingBody(val value: Boolean?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Null writes just 0. True writes 1 then 1, and false writes 1 then 0, so the first int
        // tells null apart from false.
        when (value) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                writeInt(if (value) 1 else 0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PatchChannelSettingBody> = Creator()
    }

    class Creator : Parcelable.Creator<PatchChannelSettingBody> {
        override fun createFromParcel(source: Parcel) = PatchChannelSettingBody(
            if (source.readInt() == 0) null else source.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<PatchChannelSettingBody>(size)
    }
}
