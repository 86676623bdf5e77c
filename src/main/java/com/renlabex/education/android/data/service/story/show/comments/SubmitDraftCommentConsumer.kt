/*
 * Submits a draft comment by passing the paired StoryCommentDraftDescriptor to the paired
 * DraftCommentService's submitComment.
 */
package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.education.android.data.service.comments.DraftCommentService
import com.renlabex.education.android.data.service.story.entity.comments.StoryCommentDraftDescriptor
import io.reactivex.rxjava3.functions.Consumer
import kotlin.Pair

internal object SubmitDraftCommentConsumer :
        Consumer<Pair<DraftCommentService, StoryCommentDraftDescriptor?>> {
    override fun accept(pair: Pair<DraftCommentService, StoryCommentDraftDescriptor?>) {
        val (service, descriptor) = pair
        // The pair type allows a null descriptor, but one is required here, and a null one throws
        // NullPointerException before submission.
        service.submitComment(descriptor!!)
    }
}
