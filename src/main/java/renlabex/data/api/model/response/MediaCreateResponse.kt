/*
 * Media creation result holding the created medium and its upload details, with a meta location
 * string added to status and messages.
 */
package renlabex.data.api.model.response

import renlabex.data.api.model.MediaUpload
import renlabex.data.api.model.entity.Media

class MediaCreateResponse : ApiResponse<MediaCreateResponse.Meta>() {
    class Meta : ApiResponse.BaseMeta() {
        var location: String? = null
    }

    var medium: Media? = null
    var upload: MediaUpload? = null
}
