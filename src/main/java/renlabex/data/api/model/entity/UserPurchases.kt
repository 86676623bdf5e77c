/*
 * Wraps an optional list of purchased artwork strings that can be parcelled or handled by Gson.
 * The constructor is private, so other Kotlin code must go through create or the Builder.
 */
package renlabex.data.api.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.TypeAdapter

/**
 * A null artwork list is kept as null across parcelling, because writeStringList writes a null
 * marker and createStringArrayList returns null for it.
 */
data class UserPurchases private constructor(
    val artwork: List<String>? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(artwork)
    }

    class Builder {

        private var artwork: List<String>? = null

        fun setArtwork(artwork: List<String>?): Builder = apply { this.artwork = artwork }

        fun build() = UserPurchases(artwork)
    }

    companion object {

        @JvmStatic
        fun create(artwork: List<String>?) = UserPurchases(artwork)

        @JvmStatic
        fun builder(): Builder = Builder()

        /**
         * Gson builds this adapter itself, so it sees the fields and not the private constructor.
         */
        @JvmStatic
        fun typeAdapter(gson: Gson): TypeAdapter<UserPurchases> = gson.getAdapter(UserPurchases::class.java)

        @JvmField
        val CREATOR: Parcelable.Creator<UserPurchases> = object : Parcelable.Creator<UserPurchases> {
            override fun createFromParcel(parcel: Parcel) = UserPurchases(
                artwork = parcel.createStringArrayList()
            )

            override fun newArray(size: Int) = arrayOfNulls<UserPurchases>(size)
        }
    }
}
