package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName
import renlabex.data.api.model.entity.Child
import java.util.Date
import java.text.DateFormat
import renlabex.utility.DateUtils

/**
 * The date field stays a raw String, unlike createdAt and updatedAt, which Gson parses into Date
 * objects.
 */
data class Routine(
    val id: String,
    @SerializedName("centre_id")
    val centreId: String,
    val child: Child,
    val date: String,
    @SerializedName("created_at")
    val createdAt: Date,
    @SerializedName("updated_at")
    val updatedAt: Date,
    val events: List<RenvaVia>,
    val permissions: RoutinePermissions
)

/**
 * DateFormat is not thread-safe, so each thread gets its own array of formats (read by
 * RenvaViaCreateRequestBody's Gson adapter).
 */
internal val DATE_FORMATS = object : ThreadLocal<Array<DateFormat>>() {
    override fun initialValue(): Array<DateFormat> = DateUtils.makeApiDateFormats()
}
