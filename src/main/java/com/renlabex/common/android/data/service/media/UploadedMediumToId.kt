/*
 * Gives the id of an uploaded medium's nested medium, or null when that medium is absent.
 */
package com.renlabex.common.android.data.service.media

import mediaUpload.data.UploadedMedium

private object UploadedMediumToId : (UploadedMedium) -> String? {
    override fun invoke(medium: UploadedMedium) = medium.medium?.id()
}
