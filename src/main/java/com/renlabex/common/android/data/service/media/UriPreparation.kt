package com.renlabex.common.android.data.service.media

import android.net.Uri

/**
 * typeHint is only a hint and may be overridden once the content is inspected.
 */
data class UriPreparation(val uri: Uri, val typeHint: MediaUploadType, val mimeType: String)
