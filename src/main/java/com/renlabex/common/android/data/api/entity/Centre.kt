/*
 * A centre as parsed from JSON, with its profile media, optional permissions, teachers and time
 * zone, and a way to turn it into a descriptor.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptorConvertible
import com.renlabex.common.android.model.entity.Media

import java.util.TimeZone

/**
 * teachers is a var, so it can be replaced after parsing, while the other fields stay fixed.
 */
data class Centre(
        val id: String,
        val name: String,
        @SerializedName("profile_medium")
        val profileMedium: Media,
        val permissions: CentrePermissions?,
        var teachers: List<CentreTeacher>?,
        @SerializedName("tzdb_time_zone")
        val tzdbTimeZone: TimeZone?
) : CentreDescriptorConvertible {
    /**
     * Built anew from id on each read and carries only the id.
     */
    override val centreDescriptor: CentreDescriptor
        get() = CentreDescriptor(id)
}
