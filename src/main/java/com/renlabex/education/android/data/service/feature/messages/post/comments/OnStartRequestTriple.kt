/*
 * Bundles the resolved request service with a captured message and media upload list into a
 * Triple, the shape a create-comment subscriber destructures; both captured values are reused
 * unchanged for every emission.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.education.android.data.service.comments.CommentsRequestService

import io.reactivex.rxjava3.functions.Function

import kotlin.Triple

internal class OnStartRequestTriple(
    private val message: String,
    private val mediaUploadDescriptors: List<MediaUploadDescriptor>
) : Function<CommentsRequestService, Triple<CommentsRequestService, String, List<MediaUploadDescriptor>>> {
    override fun apply(
        it: CommentsRequestService
    ): Triple<CommentsRequestService, String, List<MediaUploadDescriptor>> {
        return Triple(it, message, mediaUploadDescriptors)
    }
}
