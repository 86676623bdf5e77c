/*
 * Holds the body of a password change, where the Gson annotations set each JSON key, so
 * newPassword is written as password.
 */
package com.renlabex.common.android.model.request.user

import com.google.gson.annotations.SerializedName

data class UpdateUserPasswordInnerRequestBody(
    @SerializedName("current_password") val currentPassword: String,
    @SerializedName("password") val newPassword: String,
    @SerializedName("confirm_password") val confirmPassword: String
)
