/*
 * Weekdays for attendance, serialized by Gson as lowercase names; they start at Sunday because
 * attendanceDay picks one by its position.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName

enum class AttendanceDay {

    @SerializedName("sunday") Sunday,
    @SerializedName("monday") Monday,
    @SerializedName("tuesday") Tuesday,
    @SerializedName("wednesday") Wednesday,
    @SerializedName("thursday") Thursday,
    @SerializedName("friday") Friday,
    @SerializedName("saturday") Saturday

}
