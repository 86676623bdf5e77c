/*
 * Carries two optional share and save flags, moves them through an Android Parcel in a fixed
 * order, and can also be Java-serialized.
 */
package renlabex.data.api.model.entity

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class MediaPermissions constructor(
        val share: Boolean? = false,
        val save: Boolean? = false
) : Parcelable, Serializable {

    /**
     * Each flag is written as a presence int (0 for null, 1 otherwise), followed by its value as 1
     * or 0 only when present; for example, share = true and save = null writes 1, 1, 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (null == share) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (share) 1 else 0)
        }
        if (null == save) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (save) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField

        val CREATOR = object : Parcelable.Creator<MediaPermissions> {
            // The first readInt is the presence marker; the second runs only when the marker is
            // nonzero, which keeps the reads aligned with writeToParcel.
            override fun createFromParcel(parcel: Parcel): MediaPermissions {
                return MediaPermissions(
                        if (0 == parcel.readInt()) null else 0 != parcel.readInt(),
                        if (0 == parcel.readInt()) null else 0 != parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<MediaPermissions?> {
                return arrayOfNulls(size)
            }
        }

        fun create(share: Boolean, save: Boolean): MediaPermissions {
            return MediaPermissions(share, save)
        }

        /**
         * Matches the constructor defaults, both false, rather than null.
         */
        fun createDefault(): MediaPermissions {
            return MediaPermissions(false, false)
        }
    }
}
