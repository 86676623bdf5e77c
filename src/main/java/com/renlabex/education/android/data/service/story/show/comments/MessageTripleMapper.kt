/*
 * Bundles each emitted DraftCommentService with the message text and media upload descriptors
 * fixed at construction into one Triple. A single downstream step then receives the service
 * together with the comment content it acts on.
 */
package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.education.android.data.service.comments.DraftCommentService
import io.reactivex.rxjava3.functions.Function
import kotlin.Triple

internal class MessageTripleMapper(
        private val message: String,
        private val mediaUploadDescriptors: List<MediaUploadDescriptor>
) :
        Function<DraftCommentService, Triple<DraftCommentService, String, List<MediaUploadDescriptor>>> {

    override fun apply(it: DraftCommentService) = Triple(
            first = it,
            second = message,
            third = mediaUploadDescriptors)
}
