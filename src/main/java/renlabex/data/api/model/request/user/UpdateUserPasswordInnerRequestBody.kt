/*
 * Gson sends the new password as "password" and the other two fields under snake_case keys.
 */
package renlabex.data.api.model.request.user

import com.google.gson.annotations.SerializedName

data class UpdateUserPasswordInnerRequestBody(

    @SerializedName("current_password")
    val currentPassword: String,

    @SerializedName("password")
    val newPassword: String,

    @SerializedName("confirm_password")
    val confirmPassword: String,

    )
