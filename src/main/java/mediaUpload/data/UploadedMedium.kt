/*
 * Wraps one Media value that may be null, so an upload result can carry no medium.
 */
package mediaUpload.data

import renlabex.data.api.model.entity.Media

data class UploadedMedium(
    val medium: Media?
)
