/*
 * Builds a MediumDetail for one upload descriptor from preview request info, using the context and
 * file service held by the service implementation.
 */
package com.renlabex.common.android.data.service.media

import mediaUpload.data.MediaUploadPreviewRequestInfo

internal class MediumDetailCreator(
        private val impl: MediaUploadServiceImpl,
        private val descriptor: MediaUploadDescriptor
) : (@kotlin.jvm.JvmSuppressWildcards MediaUploadPreviewRequestInfo) -> MediumDetail {

    override fun invoke(info: @kotlin.jvm.JvmSuppressWildcards MediaUploadPreviewRequestInfo): MediumDetail {
        // The result is a MediaUploadMediumPreview, built with the same arguments
        // MediumPreviewCreator uses, returned as a MediumDetail.
        return MediaUploadMediumPreview(
                context = impl.context, descriptor = descriptor, info = info, fileService = impl.fileService)
    }

}
