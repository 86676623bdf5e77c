/*
 * Wraps an activity id as a parcelable value whose diff identity is the id and which converts to
 * itself, so it can be passed directly where a convertible is expected.
 */
package renlabex.data.service.feature.activity.entity

import android.os.Parcel
import android.os.Parcelable

import renlabex.utility.diff.Diffable

data class ActivityDescriptor(val id: String) : Parcelable, Diffable, ActivityDescriptorConvertible {

    override val diffId: Any get() = id

    override val activityDescriptor: ActivityDescriptor get() = this

    companion object CREATOR : Parcelable.Creator<ActivityDescriptor> {
        override fun createFromParcel(parcel: Parcel): ActivityDescriptor {
            // Reads back the one string writeToParcel wrote; the non-null assertion throws if that
            // slot holds null.
            return ActivityDescriptor(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ActivityDescriptor?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
    }
}
