/*
 * Represents two optional user permissions, resend and delete, that can be parcelled.
 * writeToParcel and CREATOR share one encoding: each Boolean? is stored as a presence int, then,
 * when present, a value int. The values can come from the constructor, from create with non-null
 * values, or from the Builder.
 */
package renlabex.data.api.model.entity

import android.os.Parcel
import android.os.Parcelable

data class UserPermissions(
    val resend: Boolean? = null,
    val delete: Boolean? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Keeping null distinct from false needs two ints per field; resend=true, delete=null
        // writes 1, 1, 0.
        dest.apply {
            if (resend == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (resend) 1 else 0)
            }

            if (delete == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (delete) 1 else 0)
            }
        }
    }

    /**
     * Mutable builder whose setters return itself for chaining; unset fields stay null in build.
     */
    class Builder {

        private var resend: Boolean? = null
        private var delete: Boolean? = null

        fun setResend(resend: Boolean?) = apply { this.resend = resend }

        fun setDelete(delete: Boolean?) = apply { this.delete = delete }

        fun build() = UserPermissions(resend, delete)
    }

    companion object {

        @JvmStatic
        fun create(resend: Boolean, delete: Boolean) = UserPermissions(resend, delete)

        @JvmStatic
        fun builder() = Builder()

        @JvmField
        val CREATOR: Parcelable.Creator<UserPermissions> = object : Parcelable.Creator<UserPermissions> {
            // Reads resend then delete in write order; any non-zero value int reads as true.
            override fun createFromParcel(parcel: Parcel) = UserPermissions(
                resend = when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt() != 0
                },
                delete = when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt() != 0
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<UserPermissions>(size)
        }
    }
}
