/*
 * User response whose meta reports firstTime alongside status and messages.
 */
package renlabex.data.api.model.response

import renlabex.data.api.model.User

class UserResponse : ApiResponse<UserResponse.Meta>() {
    class Meta(val firstTime: Boolean) : ApiResponse.BaseMeta()

    var user: User? = null
}
