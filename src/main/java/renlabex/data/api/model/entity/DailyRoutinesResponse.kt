/*
 * Holds one page of daily routines from the API plus the token for asking for the next page,
 * parcelable for passing between Android components, with a companion that returns the Gson
 * adapter for the type.
 */
package renlabex.data.api.model.entity

import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Both fields are nullable and the list may hold null entries, so readers must check before use.
 */
@Parcelize
data class DailyRoutinesResponse (
   @SerializedName("daily_routines")
   val dailyRoutines: List<DailyRoutine?>?,
   @SerializedName("next_page_token")
   val nextPageToken: String?
   ) : Parcelable {

   companion object {
      fun typeAdapter(gson: Gson?): TypeAdapter<DailyRoutinesResponse> {
         if (gson != null) {
            val typeAdapter = gson.getAdapter(DailyRoutinesResponse::class.java)
            if (typeAdapter != null) {
               return typeAdapter
            }
         }

         throw IllegalArgumentException("Gson instance is required")
      }
   }

}
