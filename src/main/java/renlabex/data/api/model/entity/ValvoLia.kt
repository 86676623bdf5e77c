/*
 * Holds an id with an optional name and description, made by the constructor, create or a Builder,
 * and passed between Android components as a Parcel. Parcel fields go out and come back in the
 * order id, name, description.
 */
package renlabex.data.api.model.entity

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmStatic

data class ValvoLia(val id: String, val name: String? = null, val description: String? = null) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(description)
    }

    /**
     * Each setter changes this same mutable builder and returns it, so calls can be chained before
     * build.
     */
    class Builder {
        private var id: String? = null
        private var name: String? = null
        private var description: String? = null

        fun setId(id: String): Builder {
            this.id = id
            return this
        }

        fun setName(name: String?): Builder {
            this.name = name
            return this
        }

        fun setDescription(description: String?): Builder {
            this.description = description
            return this
        }

        /**
         * Throws IllegalStateException with "Id must be set" if setId was never called; an unset
         * name or description stays null.
         */
        fun build(): ValvoLia = ValvoLia(checkNotNull(id) { "Id must be set" }, name, description)
    }

    companion object {
        @JvmStatic
        fun create(id: String, name: String?, description: String?) = ValvoLia(id, name, description)

        @JvmStatic
        fun builder() = Builder()

        @JvmField
        val CREATOR: Parcelable.Creator<ValvoLia> =
                object : Parcelable.Creator<ValvoLia> {
                    // The !! on id throws if the parcel held null there, while name and
                    // description may come back null.
                    override fun createFromParcel(parcel: Parcel) = ValvoLia(parcel.readString()!!, parcel.readString(), parcel.readString())

                    override fun newArray(size: Int): Array<ValvoLia?> = arrayOfNulls(size)
                }
    }
}
