package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.education.android.data.service.comments.CommentsRequestService

import io.reactivex.rxjava3.functions.Function

/**
 * RxJava 3 mapper class: bundles the comments request service with the
 * comment's message and media upload descriptors.
 */
internal class CommentsRequestTripleMapper(
    private val message: String,
    private val mediaUploadDescriptors: List<MediaUploadDescriptor>
) : Function<CommentsRequestService, Triple<CommentsRequestService, String, List<MediaUploadDescriptor>>> {
    /**
     * The message and descriptors are fixed at construction, so every service emitted is paired
     * with the same comment content.
     */
    override fun apply(
        it: CommentsRequestService
    ) = Triple(it, message, mediaUploadDescriptors)
}
