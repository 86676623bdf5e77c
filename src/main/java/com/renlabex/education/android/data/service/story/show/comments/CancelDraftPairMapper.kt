/*
 * Pairs each emitted DraftCommentService with the draft descriptor fixed at construction. The
 * output fits CancelDraftCommentConsumer's input, and because its descriptor is non-null, that
 * consumer's null check cannot fail on these pairs.
 */
package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.education.android.data.service.comments.DraftCommentService
import com.renlabex.education.android.data.service.story.entity.comments.StoryCommentDraftDescriptor
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair

internal class CancelDraftPairMapper(private val descriptor: StoryCommentDraftDescriptor) :
        Function<DraftCommentService, Pair<DraftCommentService, StoryCommentDraftDescriptor>> {
    override fun apply(it: DraftCommentService) = Pair(it, descriptor)
}
