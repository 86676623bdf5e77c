/*
 * Holds two nullable flags, general availability and passthrough availability, each bound to an
 * explicit JSON key. The parcel layout is available, then passthroughAvailable: each is a presence
 * int, followed by a 0/1 value only when non-null. CREATOR reads them in that same order.
 * createDefault sets both to false, and typeAdapter rejects a null Gson before asking it for the
 * reflective adapter.
 */
package renlabex.data.api.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChildRenlabexManagePermissions(
    @SerializedName("available")
    val available: Boolean? = null,
    @SerializedName("passthrough_available")
    val passthroughAvailable: Boolean? = null
) : Parcelable, Serializable {

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ChildRenlabexManagePermissions> {
            // Example: [1, 1, 0] decodes to available = true and passthroughAvailable = null; [0,
            // 1, 0] decodes to null and false.
            override fun createFromParcel(`in`: Parcel) = ChildRenlabexManagePermissions(
                available = if (`in`.readInt() == 0) null else `in`.readInt() != 0,
                passthroughAvailable = if (`in`.readInt() == 0) null else `in`.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<ChildRenlabexManagePermissions>(size)
        }

        /**
         * Both false, so a default instance parcels as [1, 0, 1, 0].
         */
        fun createDefault() = create(available = false, passthroughAvailable = false)

        fun create(available: Boolean, passthroughAvailable: Boolean) = ChildRenlabexManagePermissions(
            available = available,
            passthroughAvailable = passthroughAvailable
        )

        /**
         * A null Gson fails in requireNotNull with IllegalArgumentException before any lookup.
         */
        fun typeAdapter(gson: Gson?): TypeAdapter<ChildRenlabexManagePermissions> {
            requireNotNull(gson) { "Gson instance is required" }
            return gson.getAdapter(ChildRenlabexManagePermissions::class.java)
                ?: throw IllegalArgumentException("Gson instance is required")
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (available == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (available) 1 else 0)
        }
        // Written after available so its flag lands where createFromParcel expects it.
        if (passthroughAvailable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (passthroughAvailable) 1 else 0)
        }
    }
}
