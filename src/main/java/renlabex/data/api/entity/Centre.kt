/*
 * Gson-mapped centre record holding profile media, optional permissions, a teacher list, a tzdb
 * time zone and an office id. The teacher list is a var, so it can be replaced after parsing.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName
import java.util.TimeZone
import renlabex.data.api.model.entity.Media
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.centre.CentreDescriptorConvertible

@Suppress("unused")
data class Centre(
    val id: String,
    val name: String,
    @SerializedName("profile_medium")
    val profileMedium: Media,
    val permissions:CentrePermissions?,
    var teachers: List<CentreTeacher>?,
    @SerializedName("tzdb_time_zone")
    val tzdbTimeZone:TimeZone?,
    @SerializedName("office_id")
    val officeId:String?
) : CentreDescriptorConvertible {

    /**
     * Builds a fresh descriptor on each read, carrying only the id.
     */
    override val centreDescriptor: CentreDescriptor get() = CentreDescriptor(id = id)
}
