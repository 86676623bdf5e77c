/*
 * A centre's descriptive profile as parsed: media, contact number, address, email, website, about
 * text and time zone, where only id and name are non-null.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptorConvertible
import com.renlabex.common.android.model.entity.Media

import java.util.TimeZone

/**
 * Unlike Centre, profileMedium may be null here, and there are no permissions or teachers.
 */
data class CentreAboutInfo(
        val id: String,
        val name: String,
        @SerializedName("profile_medium")
        val profileMedium: Media?,
        val media: List<Media>?,
        @SerializedName("contact_number")
        val contactNumber: String?,
        @SerializedName("contact_address")
        val contactAddress: String?,
        @SerializedName("email_address")
        val emailAddress: String?,
        val website: String?,
        val about: String?,
        @SerializedName("tzdb_time_zone")
        val tzdbTimeZone: TimeZone?
) : CentreDescriptorConvertible {
    /**
     * Rebuilt from id on every read.
     */
    override val centreDescriptor: CentreDescriptor
        get() = CentreDescriptor(id)
}
