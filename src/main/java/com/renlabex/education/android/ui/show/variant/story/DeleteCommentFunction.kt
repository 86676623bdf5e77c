/*
 * Turns a comment descriptor into a delete request that signals a single Unit once the deletion
 * completes.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.data.service.feature.story.comments.StoryCommentDescriptor
import com.renlabex.education.android.data.service.story.show.StoriesShowService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class DeleteCommentFunction(
    private val storiesShowService: StoriesShowService
) : Function<StoryCommentDescriptor, ObservableSource<out Unit>> {
    override fun apply(
        descriptor: StoryCommentDescriptor
    ): ObservableSource<out Unit> {
        // Unit is emitted only after the deletion succeeds. A failure passes the error through
        // with no Unit, so downstream steps react only to completed deletions.
        return storiesShowService.commentsService
            .deleteComment(descriptor)
            .andThen(Observable.just(Unit))
    }
}
