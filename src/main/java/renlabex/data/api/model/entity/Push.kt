/*
 * Holds a push notification payload parsed by Gson (JSON key push_id fills pushId) and passed
 * between Android components as a Parcelable or Serializable. writeToParcel and CREATOR move the
 * same four strings in the same order, so both must change together.
 */
package renlabex.data.api.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Push(
        @SerializedName("push_id") val pushId: String?,
        val alert: String?,
        val sound: String?,
        val uri: String?
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(pushId)
        dest.writeString(alert)
        dest.writeString(sound)
        dest.writeString(uri)
    }

    companion object {

        @Suppress("unused")
        @JvmField val CREATOR: Parcelable.Creator<Push> = object : Parcelable.Creator<Push> {
            override fun newArray(size: Int): Array<Push?> = arrayOfNulls(size)
            // Reads the strings in the order writeToParcel wrote them. Reordering either side
            // silently swaps fields, for example alert landing in sound.
            override fun createFromParcel(source: Parcel): Push = Push(source.readString(), source.readString(), source.readString(), source.readString())
        }

        /**
         * Unlike the constructor, this demands a non-null pushId.
         */
        fun create(pushId: String, alert: String?, sound: String?, uri: String?): Push = Push(pushId, alert, sound, uri)
    }
}
