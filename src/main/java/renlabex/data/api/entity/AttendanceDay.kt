/*
 * Weekdays mapped to lowercase JSON names for Gson; the Sunday-first declaration order is what
 * attendanceDay indexes into.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

@Suppress("unused")
enum class AttendanceDay {

    @SerializedName("sunday")
    Sunday,

    @SerializedName("monday")
    Monday,

    @SerializedName("tuesday")
    Tuesday,

    @SerializedName("wednesday")
    Wednesday,

    @SerializedName("thursday")
    Thursday,

    @SerializedName("friday")
    Friday,

    @SerializedName("saturday")
    Saturday,
}
