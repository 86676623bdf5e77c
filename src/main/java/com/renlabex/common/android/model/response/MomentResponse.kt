/*
 * Response with the shared meta block and a nullable moment, null until set.
 */
package com.renlabex.common.android.model.response

import com.renlabex.common.android.model.Moment

class MomentResponse : ApiResponse<ApiResponse.BaseMeta>() {
    var moment: Moment? = null
}
