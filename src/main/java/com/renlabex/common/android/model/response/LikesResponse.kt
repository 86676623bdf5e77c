/*
 * Response with the shared meta block and a nullable likes value, null until set.
 */
package com.renlabex.common.android.model.response

import com.renlabex.common.android.model.entity.Likes

class LikesResponse : ApiResponse<ApiResponse.BaseMeta>() {

    var likes: Likes? = null
}
