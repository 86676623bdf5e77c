/*
 * Creates a MediaUploadMediumPreview for a fixed upload descriptor from each preview request info
 * it receives, taking context and fileService from the MediaUploadServiceImpl instance.
 */
package com.renlabex.common.android.data.service.media

import mediaUpload.data.MediaUploadPreviewRequestInfo

internal class MediumPreviewCreator(
        private val impl: MediaUploadServiceImpl,
        private val descriptor: MediaUploadDescriptor
) : (@kotlin.jvm.JvmSuppressWildcards MediaUploadPreviewRequestInfo) -> MediaUploadMediumPreview {

    /**
     * Each call builds a new preview object, and nothing is kept between calls.
     */
    override fun invoke(info: @kotlin.jvm.JvmSuppressWildcards MediaUploadPreviewRequestInfo): MediaUploadMediumPreview {
        return MediaUploadMediumPreview(
                context = impl.context, descriptor = descriptor, info = info, fileService = impl.fileService)
    }

}
