package renlabex.data.api.model.request.user

import com.google.gson.annotations.SerializedName

/**
 * PATCH users/me body for the user's name and email.
 */
data class UpdateUserParticularsRequestBody(
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("last_name")
    val lastName: String,
    val email: String,
)
