/*
 * Likes response with base meta, where likes stays null unless set.
 */
package renlabex.data.api.model.response

import renlabex.data.api.model.entity.Likes

class LikesResponse : ApiResponse<ApiResponse.BaseMeta>() {
    var likes: Likes? = null
}
