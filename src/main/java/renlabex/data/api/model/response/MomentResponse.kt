/*
 * Single moment response with base meta, where moment stays null unless set.
 */
package renlabex.data.api.model.response

import renlabex.data.api.model.Moment

class MomentResponse : ApiResponse<ApiResponse.BaseMeta>() {
    var moment: Moment? = null
}
