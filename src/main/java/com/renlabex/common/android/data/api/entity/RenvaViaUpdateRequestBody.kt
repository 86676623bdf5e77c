/*
 * Nests a create-request body under the daily_routine JSON key.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName

data class RenvaViaUpdateRequestBody(
  @SerializedName("daily_routine")
  val dailyRoutine: RenvaViaCreateRequestBody
) {
  companion object
}
