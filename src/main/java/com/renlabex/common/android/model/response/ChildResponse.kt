/*
 * Response with the shared meta block and a nullable child, which is null until set.
 */
package com.renlabex.common.android.model.response

import com.renlabex.common.android.model.Child

class ChildResponse : ApiResponse<ApiResponse.BaseMeta>() {

    var child: Child? = null
}
