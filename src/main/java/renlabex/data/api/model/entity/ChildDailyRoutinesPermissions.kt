/*
 * Holds one nullable flag for whether daily routines are available, and moves it through Android
 * Parcels, Gson and a builder. writeToParcel and CREATOR.createFromParcel must stay in step: each
 * writes or reads a presence int, then a 0/1 value int only when the flag is present.
 * createDefault gives an explicit false rather than null.
 */
package renlabex.data.api.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.TypeAdapter

/**
 * Defines permissions for daily routines on a child.
 */
data class ChildDailyRoutinesPermissions(
    val available: Boolean? = null
) : Parcelable {

    /**
     * Staging object for Java-style callers; available starts null, so build() without
     * setAvailable matches the no-argument constructor.
     */
    class Builder {
        private var available: Boolean? = null

        /**
         * Returns the same Builder so calls can be chained before build().
         */
        fun setAvailable(available: Boolean?): Builder {
            apply {
                this.available = available
            }
            return this
        }

        fun build(): ChildDailyRoutinesPermissions {
            return ChildDailyRoutinesPermissions(
                available = available
            )
        }
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ChildDailyRoutinesPermissions> {
            // Reads the presence flag first, and the second readInt runs only in the else branch,
            // so null uses up one int and a value uses up two.
            override fun createFromParcel(`in`: Parcel) = ChildDailyRoutinesPermissions(
                available = if (`in`.readInt() == 0) null else `in`.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<ChildDailyRoutinesPermissions>(size)
        }

        /**
         * Default is false, not null, so a default object parcels as [1, 0].
         */
        @JvmStatic
        fun createDefault(): ChildDailyRoutinesPermissions {
            return create(
                available = false
            )
        }

        @JvmStatic
        fun create(available: Boolean): ChildDailyRoutinesPermissions {
            return ChildDailyRoutinesPermissions(
                available = available
            )
        }

        @JvmStatic
        fun builder(): Builder {
            return Builder()
        }

        @JvmStatic fun typeAdapter(gson: Gson): TypeAdapter<ChildDailyRoutinesPermissions> {
            return gson.getAdapter(ChildDailyRoutinesPermissions::class.java)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Null writes [0]; true writes [1, 1]; false writes [1, 0].
        if (available == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (available) 1 else 0)
        }
    }
}
