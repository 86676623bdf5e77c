/*
 * Carries one nullable flag for planning-cycle availability, parceled as a presence int plus an
 * optional 0/1 value, and is also marked Serializable. createFromParcel mirrors writeToParcel
 * exactly. typeAdapter passes JSON handling to Gson's reflective adapter.
 */
package renlabex.data.api.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import java.io.Serializable

/**
 * Defines permissions for planning cycles on a child.
 */
data class ChildPlanningCyclesPermissions(
    val available: Boolean? = null
) : Parcelable, Serializable {

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ChildPlanningCyclesPermissions> {
            override fun createFromParcel(`in`: Parcel) = ChildPlanningCyclesPermissions(
                available = if (`in`.readInt() == 0) null else `in`.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<ChildPlanningCyclesPermissions>(size)
        }

        /**
         * Gives an explicit false, so the parcel holds [1, 0] instead of [0].
         */
        fun createDefault() = create(available = false)

        fun create(available: Boolean) = ChildPlanningCyclesPermissions(
            available = available
        )

        /**
         * Accepts a nullable Gson; requireNotNull throws IllegalArgumentException with the given
         * message before getAdapter runs.
         */
        fun typeAdapter(gson: Gson?): TypeAdapter<ChildPlanningCyclesPermissions> {
            requireNotNull(gson) { "Gson instance is required" }
            return gson.getAdapter(ChildPlanningCyclesPermissions::class.java)
                ?: throw IllegalArgumentException("Gson instance is required")
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0 flag alone means null. The Creator stops after that int, so no value int may follow
        // it.
        if (available == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (available) 1 else 0)
        }
    }
}
