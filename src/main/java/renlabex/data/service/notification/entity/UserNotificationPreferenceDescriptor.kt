/*
 * Identifies a notification preference by its id alone. It can be passed through a Parcel, matched
 * in diffs by id, and handed to code that expects a convertible.
 */
package renlabex.data.service.notification.entity

import android.os.Parcel
import android.os.Parcelable

import renlabex.utility.diff.Diffable

data class UserNotificationPreferenceDescriptor(
    val id: String
) : Parcelable,
    Diffable,
    UserNotificationPreferenceDescriptorConvertible {

    /**
     * Two descriptors with equal ids count as the same item when diffing.
     */
    override val diffId: Any
        get() = id

    /**
     * A descriptor converts to itself.
     */
    override val userNotificationPreferenceDescriptor: UserNotificationPreferenceDescriptor
        get() = this

    override fun describeContents(): Int = 0

    /**
     * Only the id is written, so createFromParcel must read exactly one string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserNotificationPreferenceDescriptor> =
            object : Parcelable.Creator<UserNotificationPreferenceDescriptor> {
                // Reads back the single string written above; the id is non-null, so the !!
                // matches.
                override fun createFromParcel(parcel: Parcel): UserNotificationPreferenceDescriptor =
                    UserNotificationPreferenceDescriptor(parcel.readString()!!)

                override fun newArray(size: Int): Array<UserNotificationPreferenceDescriptor?> = arrayOfNulls(size)
            }
    }
}
