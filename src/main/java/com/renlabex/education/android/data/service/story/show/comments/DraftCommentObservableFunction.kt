/*
 * Switches from a DraftCommentService to that service's pending-comment stream for one draft
 * descriptor fixed at construction.
 */
package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.comments.DraftCommentService
import com.renlabex.education.android.data.service.story.entity.comments.StoryCommentDraftDescriptor
import com.renlabex.education.android.data.service.story.entity.comments.StoryCommentDraftPreview
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class DraftCommentObservableFunction(private val descriptor: StoryCommentDraftDescriptor) :
        Function<DraftCommentService, ObservableSource<out Optional<StoryCommentDraftPreview>>> {
    /**
     * Returning an ObservableSource suits flatMap-style operators. Wrapping previews in Optional
     * lets an absent draft be emitted as a value, since RxJava does not allow null items.
     */
    override fun apply(it: DraftCommentService) = it.pendingCommentObservable(descriptor)

}
