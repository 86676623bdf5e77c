/*
 * Describes one entry of a daily routine as the API sends it. Gson maps its snake_case JSON keys
 * to properties through @SerializedName, and Parcelize lets the object travel in Android bundles.
 * The companion hands out Gson's adapter for the class, so callers can read or write it with a
 * Gson instance they supply.
 */
package renlabex.data.api.model.entity

import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
data class DailyRenvaVia (
   val id: String?,
   @SerializedName("daily_routine_id")
   val dailyRoutineId: String?,
   val title: String?,
   val description: String?,
   @SerializedName("detail_colour")
   val detailColour: String?,
   @SerializedName("detail_medium")
   val detailMedium: Media?,
   @SerializedName("occurred_at")
   val occurredAt: Date?,
   @SerializedName("created_at")
   val createdAt: Date?,
   @SerializedName("updated_at")
   val updatedAt: Date?

   ) : Parcelable {

   companion object {
      fun typeAdapter(gson: Gson?): TypeAdapter<DailyRenvaVia> {
         if (gson != null) {
            val typeAdapter = gson.getAdapter(DailyRenvaVia::class.java)
            if (typeAdapter != null) {
               return typeAdapter
            }
         }

         // Reached whenever no Gson is passed, so a missing instance fails at once instead of
         // yielding a null adapter.
         throw IllegalArgumentException("Gson instance is required")
      }
   }

}
