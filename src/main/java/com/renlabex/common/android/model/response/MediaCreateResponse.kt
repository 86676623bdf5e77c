/*
 * Media creation response holding the created medium and upload details, whose meta adds a
 * nullable location string.
 */
package com.renlabex.common.android.model.response

import com.renlabex.common.android.model.MediaUpload
import com.renlabex.common.android.model.entity.Media

class MediaCreateResponse : ApiResponse<MediaCreateResponse.Meta>() {
    var medium: Media? = null
    var upload: MediaUpload? = null

    class Meta : ApiResponse.BaseMeta() {
        var location: String? = null
    }
}
