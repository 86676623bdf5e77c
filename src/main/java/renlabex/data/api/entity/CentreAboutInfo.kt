/*
 * Gson-mapped contact and about details for a centre, with every field except id and name
 * nullable, plus a CentreDescriptor derived from the id.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName
import java.util.TimeZone
import renlabex.data.api.model.entity.Media
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.centre.CentreDescriptorConvertible

/**
 * media is a MutableList, so callers can change it in place; it is null when the JSON omits it.
 */
@Suppress("unused")
data class CentreAboutInfo(
    val id: String,
    val name: String,
    @SerializedName("profile_medium")
    val profileMedium: Media?,
    val media: MutableList<Media>?,
    @SerializedName("contact_number")
    val contactNumber: String?,
    @SerializedName("contact_address")
    val contactAddress: String?,
    @SerializedName("email_address")
    val emailAddress: String?,
    val website: String?,
    val about: String?,
    @SerializedName("tzdb_time_zone")
    val tzdbTimeZone:TimeZone?
): CentreDescriptorConvertible {
    /**
     * Computed on each access from the id alone.
     */
    override val centreDescriptor: CentreDescriptor get() = CentreDescriptor(id = id)
}
