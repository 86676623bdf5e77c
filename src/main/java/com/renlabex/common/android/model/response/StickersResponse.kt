/*
 * Response body carrying a mutable list of stickers, null until set.
 */
package com.renlabex.common.android.model.response

import com.renlabex.common.android.model.Sticker

class StickersResponse : ApiResponse<ApiResponse.BaseMeta>() {
    var stickers: MutableList<Sticker>? = null
}
