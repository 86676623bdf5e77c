/*
 * Groups three optional permission sets for a child, each mapped from a snake_case JSON key, and
 * flattens them into one Android Parcel. For each field in declaration order, writeToParcel emits
 * a presence int and then hands off to that type's own writeToParcel. CREATOR reads the fields
 * back in the same order through each nested CREATOR. DEFAULT fills every slot with that type's
 * createDefault, so each flag is an explicit false rather than absent.
 */
package renlabex.data.api.model.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Immutable
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.annotations.SerializedName

/**
 * Defines permissions.
 */
@Immutable
data class ChildPermissions(
    @SerializedName("daily_routines")
    val dailyRoutines: ChildDailyRoutinesPermissions? = null,
    @SerializedName("planning_cycles")
    val planningCycles: ChildPlanningCyclesPermissions? = null,
    @SerializedName("renlabex_manage")
    val renlabexManage: ChildRenlabexManagePermissions? = null
) : Parcelable {

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ChildPermissions> {
            // Each field's flag must be read just before its nested payload. Kotlin evaluates
            // these named arguments in written order, so reordering them would misalign every
            // later read.
            override fun createFromParcel(`in`: Parcel) = ChildPermissions(
                dailyRoutines = if (`in`.readInt() == 0) null else ChildDailyRoutinesPermissions.CREATOR.createFromParcel(`in`),
                planningCycles = if (`in`.readInt() == 0) null else ChildPlanningCyclesPermissions.CREATOR.createFromParcel(`in`),
                renlabexManage = if (`in`.readInt() == 0) null else ChildRenlabexManagePermissions.CREATOR.createFromParcel(`in`)
            )

            override fun newArray(size: Int) = arrayOfNulls<ChildPermissions>(size)
        }

        val DEFAULT = ChildPermissions(
            dailyRoutines = ChildDailyRoutinesPermissions.createDefault(),
            planningCycles = ChildPlanningCyclesPermissions.createDefault(),
            renlabexManage = ChildRenlabexManagePermissions.createDefault()
        )

        /**
         * Passes nulls through unchanged, so a missing section stays absent and parcels as a
         * single 0.
         */
        @JvmStatic
        fun create(
            dailyRoutines: ChildDailyRoutinesPermissions?,
            planningCycles: ChildPlanningCyclesPermissions?,
            renlabexManage: ChildRenlabexManagePermissions?
        ): ChildPermissions {
            return ChildPermissions(
                dailyRoutines = dailyRoutines,
                planningCycles = planningCycles,
                renlabexManage = renlabexManage
            )
        }

        @JvmStatic fun typeAdapter(gson: Gson): TypeAdapter<ChildPermissions> {
            return gson.getAdapter(ChildPermissions::class.java)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order is dailyRoutines, planningCycles, renlabexManage. Example: all three null write [0,
     * 0, 0]; DEFAULT writes [1, 1, 0, 1, 1, 0, 1, 1, 0, 1, 1, 0].
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Null sections write only their flag; present ones are followed by the nested type's own
        // ints.
        if (dailyRoutines == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dailyRoutines.writeToParcel(dest, flags)
        }
        if (planningCycles == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            planningCycles.writeToParcel(dest, flags)
        }
        if (renlabexManage == null) {
            dest.writeInt(0)
        } else {
            // A default renlabexManage adds [1, 1, 0, 1, 0] here, because it carries two flags
            // where the other two types carry one.
            dest.writeInt(1)
            renlabexManage.writeToParcel(dest, flags)
        }
    }
}
