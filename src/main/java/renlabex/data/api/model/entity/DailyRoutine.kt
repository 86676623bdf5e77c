/*
 * Represents one day's routine record for a child, read by Gson from snake_case JSON and passed
 * between Android components as a Parcelable, with its events in a list.
 */
package renlabex.data.api.model.entity

import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * The events list may be null and may also hold null entries, so readers must check both levels.
 */
@Parcelize
data class DailyRoutine(
    val id: String?,
    @SerializedName("centre_id")
    val centreId: String?,
    val child: Child?,
    val date: Date,
    @SerializedName("created_at")
    val createdAt: Date?,
    @SerializedName("updated_at")
    val updatedAt: Date?,
    val events: MutableList<DailyRenvaVia?>?
) : Parcelable {

    companion object {
        /**
         * A null gson fails with IllegalArgumentException before Gson resolves the adapter.
         */
        fun typeAdapter(gson: Gson?): TypeAdapter<DailyRoutine> {
            require(gson != null) { "Gson instance is required" }
            return requireNotNull(gson.getAdapter(DailyRoutine::class.java)) { "Gson instance is required" }
        }
    }

}
