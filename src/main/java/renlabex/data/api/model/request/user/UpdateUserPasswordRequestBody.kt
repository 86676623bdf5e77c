package renlabex.data.api.model.request.user

/**
 * PATCH users/me body for a password change; the fields go under "user".
 */
data class UpdateUserPasswordRequestBody(
    val user: UpdateUserPasswordInnerRequestBody
) {
    constructor(currentPassword: String, newPassword: String, confirmPassword: String) :
        this(UpdateUserPasswordInnerRequestBody(currentPassword, newPassword, confirmPassword))
}
