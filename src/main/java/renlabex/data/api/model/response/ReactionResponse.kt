/*
 * Single reaction response with base meta, where reaction stays null unless set.
 */
package renlabex.data.api.model.response

import renlabex.data.api.model.Reaction

class ReactionResponse : ApiResponse<ApiResponse.BaseMeta>() {
    var reaction: Reaction? = null
}
