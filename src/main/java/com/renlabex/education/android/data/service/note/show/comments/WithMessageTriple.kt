/*
 * Attaches a fixed message text and a fixed list of media upload descriptors to each request
 * service it receives, bundling all three into one triple for a later step.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.education.android.data.service.comments.CommentsRequestService
import io.reactivex.rxjava3.functions.Function
import kotlin.Triple

internal class WithMessageTriple(
    private val message: String,
    private val mediaUploadDescriptors: List<MediaUploadDescriptor>
) : Function<CommentsRequestService, Triple<CommentsRequestService, String, List<MediaUploadDescriptor>>> {
    override fun apply(it: CommentsRequestService) = Triple(it, message, mediaUploadDescriptors)
}
