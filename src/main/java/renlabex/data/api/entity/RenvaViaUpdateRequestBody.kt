package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class RenvaViaUpdateRequestBody(
    @SerializedName("daily_routine")
    val dailyRoutine: RenvaViaCreateRequestBody
) {
    /**
     * Empty companion so extension factory functions can be attached as
     * RenvaViaUpdateRequestBody.x().
     */
    companion object
}
