/*
 * Holds one takeover action: a type, a title, a background color, a tint color and an optional
 * destination URI. Gson fills it from snake_case JSON keys through the field-level SerializedName
 * annotations. As a Parcelable, it writes its five strings in a fixed order, and CREATOR reads
 * them back in that same order. Builder collects values one at a time and checks that the required
 * ones are present when build is called.
 */
package renlabex.data.api.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TakeoverAction constructor(

    val type: String,
    val title: String,

    @field:SerializedName(
        "background_color"
    ) val backgroundColor: String,
    @field:SerializedName(
        "tint_color"
    ) val tintColor: String,

    @field:SerializedName(
        "destination_uri"
    ) val destinationUri: String?,

    ) : Parcelable, Serializable {

    override fun describeContents() = 0

    /**
     * Writes the fields in declaration order. Parcel stores no field names, so createFromParcel
     * must read them in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(type)
        writeString(title)
        writeString(backgroundColor)
        writeString(tintColor)
        writeString(destinationUri)
    }

    companion object {

        /**
         * These are the known values for type, but the constructor accepts any string and does not
         * check it against them.
         */
        const val TYPE_DEFAULT = "default"
        const val TYPE_CALL_TO_ACTION = "call_to_action"

        @JvmField
        val CREATOR = object : Parcelable.Creator<TakeoverAction> {

            // The first four reads use !!, so a parcel holding null in any of those slots throws
            // NullPointerException. Only destinationUri may come back null.
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                TakeoverAction(
                    type = readString()!!,
                    title = readString()!!,
                    backgroundColor = readString()!!,
                    tintColor = readString()!!,
                    destinationUri = readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<TakeoverAction>(size)
        }

        @JvmStatic
        fun builder() = Builder()

        @JvmStatic
        fun create(
            type: String,
            title: String,
            backgroundColor: String,
            tintColor: String,
            destinationUri: String?,
        ) = TakeoverAction(
            type = type,
            title = title,
            backgroundColor = backgroundColor,
            tintColor = tintColor,
            destinationUri = destinationUri
        )
    }

    /**
     * Every field is nullable until build runs. build checks the required fields in order (type,
     * title, backgroundColor, tintColor) and throws IllegalStateException for the first one
     * missing, e.g. builder().setTitle("x").build() fails with "Type must be set".
     */
    class Builder {

        private var type: String? = null
        private var title: String? = null
        private var backgroundColor: String? = null
        private var tintColor: String? = null
        private var destinationUri: String? = null

        /**
         * apply returns this same Builder, so the setters can be chained.
         */
        fun setType(type: String) = apply {
            this.type = type
        }

        fun setTitle(title: String) = apply {
            this.title = title
        }

        fun setBackgroundColor(backgroundColor: String) = apply {
            this.backgroundColor = backgroundColor
        }

        fun setTintColor(tintColor: String) = apply {
            this.tintColor = tintColor
        }

        /**
         * This is the only optional field, and passing null clears any value set earlier.
         */
        fun setDestinationUri(destinationUri: String?) = apply {
            this.destinationUri = destinationUri
        }

        fun build(): TakeoverAction {
            return TakeoverAction(
                type = this.type ?: throw IllegalStateException("Type must be set"),
                title = this.title ?: throw IllegalStateException("Title must be set"),
                backgroundColor = this.backgroundColor ?: throw IllegalStateException(
                    "Background color must be set"
                ),
                tintColor = this.tintColor ?: throw IllegalStateException("Tint color must be set"),
                destinationUri = this.destinationUri,
            )
        }
    }
}
