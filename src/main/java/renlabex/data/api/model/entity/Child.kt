/*
 * Holds one child's profile as read from JSON by Gson, whose field names come from the
 * SerializedName keys, and carries it between Android components as a Parcel. writeToParcel and
 * Creator.createFromParcel must process the fields in the same fixed order, because a Parcel holds
 * only positions, not names. Each nullable object, Boolean and the day list is preceded by an int
 * flag: 0 for null, 1 for present. The companion supplies the gender strings and the static
 * CREATOR field that Android requires for Parcelable types.
 */
package renlabex.data.api.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlin.annotation.AnnotationRetention
import kotlinx.parcelize.parcelableCreator
import renlabex.data.api.entity.AttendanceDay

@Suppress("unused")
data class Child(
    val id: String,
    @SerializedName("renlabex_id") val renlabexId: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("profile_medium") val profileMedium: Media? = null,
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    @SerializedName("display_name") val displayName: String? = null,
    val name: String? = null,
    val birthday: String? = null,
    val gender: String? = null,

    @SerializedName("is_admin") val isAdmin: Boolean? = null,
    @SerializedName("renlabex_child") val renlabexChild: Boolean? = null,
    val consented: Boolean? = null,
    @SerializedName("family_ids") val familyIds: List<String>? = null,
    @SerializedName("admin_family_ids") val adminFamilyIds: List<String>? = null,
    @SerializedName("centre_ids") val centreIds: List<String>? = null,
    @SerializedName("regular_days") val regularDays: List<AttendanceDay>? = null,
    @SerializedName("created_at") val createdAt: Date? = null,
    @SerializedName("updated_at") val updatedAt: Date? = null,
    val permissions: ChildPermissions? = null
) : Parcelable {

    /**
     * With SOURCE retention, the compiler drops this annotation, so it only marks usage in source
     * code.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Gender

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every write here has a matching read in createFromParcel. A change in order or type on one
     * side shifts every later field on the other. Example: isAdmin = false writes 1 then 0, while
     * null writes only 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(renlabexId)
        dest.writeString(imageUrl)
        // The nested Media writes its own fields. The reader rebuilds it with
        // parcelableCreator<Media>(), so the two must agree on Media's layout.
        if (profileMedium == null) dest.writeInt(0) else {
            dest.writeInt(1)
            profileMedium.writeToParcel(dest, flags)
        }
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(displayName)
        dest.writeString(name)
        dest.writeString(birthday)
        dest.writeString(gender)
        if (isAdmin == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (isAdmin) 1 else 0)
        }
        if (renlabexChild == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (renlabexChild) 1 else 0)
        }
        if (consented == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (consented) 1 else 0)
        }
        // writeStringList records null lists itself, so these lists need no flag of their own.
        // createStringArrayList returns null for them.
        dest.writeStringList(familyIds)
        dest.writeStringList(adminFamilyIds)
        dest.writeStringList(centreIds)
        // Days are stored by enum name after a count. Example: two days write 1, 2, then two name
        // strings.
        if (regularDays == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(regularDays.size)
            for (day in regularDays) {
                dest.writeString(day.name)
            }
        }
        // Dates go through Java serialization. A null Date is read back by readSerializable as
        // null.
        dest.writeSerializable(createdAt)
        dest.writeSerializable(updatedAt)
        if (permissions == null) dest.writeInt(0) else {
            dest.writeInt(1)
            permissions.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<Child> {

        override fun createFromParcel(parcel: Parcel): Child {
            // id is the only field read with !!, so a null id in the parcel throws here.
            val id = parcel.readString()!!
            val renlabexId = parcel.readString()
            val imageUrl = parcel.readString()
            val profileMedium = if (parcel.readInt() == 0) null else
                parcelableCreator<Media>().createFromParcel(parcel)
            val firstName = parcel.readString()
            val lastName = parcel.readString()
            val displayName = parcel.readString()
            val name = parcel.readString()
            val birthday = parcel.readString()
            val gender = parcel.readString()
            // The first readInt is the presence flag, and the second is the Boolean as 0 or 1.
            val isAdmin = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val renlabexChild = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val consented = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val familyIds = parcel.createStringArrayList()
            val adminFamilyIds = parcel.createStringArrayList()
            val centreIds = parcel.createStringArrayList()
            val regularDays: MutableList<AttendanceDay>? = if (parcel.readInt() == 0) null else {
                val length = parcel.readInt()
                val array: MutableList<AttendanceDay> = ArrayList(length)
                // When length is 0, the range 0..-1 is empty, which gives an empty list rather
                // than null.
                for (index in 0..length - 1) {
                    // valueOf throws IllegalArgumentException if the stored name matches no
                    // AttendanceDay constant.
                    val day = AttendanceDay.valueOf(parcel.readString()!!)
                    array.add(day)
                }
                array
            }
            val createdAt = parcel.readSerializable() as Date?
            val updatedAt = parcel.readSerializable() as Date?
            val permissions = if (parcel.readInt() == 0) null else
                ChildPermissions.CREATOR.createFromParcel(parcel)
            // Arguments are positional, so they must follow the constructor's parameter order
            // exactly.
            return Child(id, renlabexId, imageUrl, profileMedium,
                firstName, lastName, displayName, name, birthday, gender, isAdmin, renlabexChild,
                consented, familyIds, adminFamilyIds, centreIds, regularDays, createdAt, updatedAt,
                permissions)
        }

        /**
         * Returns an array of nulls of the requested size.
         */
        override fun newArray(size: Int): Array<Child?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * These are the string values written to and compared against the gender field.
         */
        const val GENDER_MALE = "male"
        const val GENDER_FEMALE = "female"
        const val GENDER_UNDEFINED = "undefined"

        /**
         * Used to generate this class from `Parcel`s.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Child> = Creator()
    }
}
