/*
 * Response body that carries one reaction, or null when none was set.
 */
package com.renlabex.common.android.model.response

import com.renlabex.common.android.model.Reaction

class ReactionResponse : ApiResponse<ApiResponse.BaseMeta>() {

    var reaction: Reaction? = null
}
