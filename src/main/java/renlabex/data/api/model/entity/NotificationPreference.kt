/*
 * Holds one notification preference as parsed by Gson: an id, a type string and two nullable
 * payloads, a boolean one and a single-select one. It also moves the preference across Android
 * Parcels. writeToParcel and Creator.createFromParcel must agree field by field: id, then type,
 * then a 0/1 presence flag before each nullable payload.
 */
package renlabex.data.api.model.entity

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

data class NotificationPreference(
        val id: String,

        @NotificationPreferenceType
        val type: String,

        @SerializedName("boolean")
        val boolean_: BooleanPreference?,

        @SerializedName("single_select")
        val singleSelect: SingleSelectPreference?
): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(type)
        // The presence flag lets the reader tell a null payload from a written one; 0 means null
        // and nothing more follows for that field.
        if (boolean_ == null) writeInt(0) else {
            writeInt(1)
            boolean_.writeToParcel(this, flags)
        }
        if (singleSelect == null) writeInt(0) else {
            writeInt(1)
            singleSelect.writeToParcel(this, flags)
        }
    }

    companion object {
        /**
         * These strings equal the JSON keys of the two payload fields.
         */
        const val TYPE_BOOLEAN = "boolean"
        const val TYPE_SINGLE_SELECT = "single_select"

        @JvmField
        val CREATOR: Parcelable.Creator<NotificationPreference> = Creator()
    }

    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
    @Retention(AnnotationRetention.SOURCE)
    annotation class NotificationPreferenceType

    class Creator: Parcelable.Creator<NotificationPreference> {
        override fun createFromParcel(source: Parcel) = NotificationPreference(
                source.readString()!!,
                source.readString()!!,
                if (source.readInt() == 0) null else parcelableCreator<BooleanPreference>().createFromParcel(source),
                if (source.readInt() == 0) null else parcelableCreator<SingleSelectPreference>().createFromParcel(source))

        override fun newArray(size: Int) = arrayOfNulls<NotificationPreference>(size)
    }
}
