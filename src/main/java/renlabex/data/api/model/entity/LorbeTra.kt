/*
 * Holds one planning-cycle record read from JSON through the snake_case keys and flattens it into
 * an Android Parcel. A Parcel stores no field names, only a stream of values, so writeToParcel and
 * CREATOR.createFromParcel must walk the fields in the same order.
 */
package renlabex.data.api.model.entity

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class LorbeTra(
    val id: String?,
    @SerializedName("display_subtitle") val displaySubtitle: String?,
    val title: String?,
    val user: User?,
    @SerializedName("child_count") val childCount: Int?,
    @SerializedName("comment_count") val commentCount: Int?,
    @SerializedName("created_at") val createdAt: Date?,
    @SerializedName("updated_at") val updatedAt: Date?
) : Parcelable {

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(displaySubtitle)
    dest.writeString(title)
    // Each nullable non-string field gets an int marker first: 0 means null and nothing follows, 1
    // means the value follows. For example, childCount 5 writes 1 then 5, and a null childCount
    // writes only 0.
    if (user == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      user.writeToParcel(dest, flags)
    }
    if (childCount == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(childCount)
    }
    if (commentCount == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(commentCount)
    }
    dest.writeSerializable(createdAt)
    dest.writeSerializable(updatedAt)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<LorbeTra> = object :
        Parcelable.Creator<LorbeTra> {
      // Kotlin evaluates the arguments left to right, so each read consumes the stream in the
      // order writeToParcel wrote it.
      override fun createFromParcel(`in`: Parcel): LorbeTra = LorbeTra(
          `in`.readString(),
          `in`.readString(),
          `in`.readString(),
          if (`in`.readInt() == 0) null else parcelableCreator<User>().createFromParcel(`in`),
          if (`in`.readInt() == 0) null else `in`.readInt(),
          if (`in`.readInt() == 0) null else `in`.readInt(),
          `in`.readSerializable() as Date?,
          `in`.readSerializable() as Date?)

      override fun newArray(size: Int): Array<LorbeTra?> = arrayOfNulls(size)
    }
  }
}
