/*
 * Chooses, for one comment descriptor, which stream supplies its preview. If the latest
 * ServiceValues snapshot holds a preview for it, that preview is used; if not, the pending-comment
 * stream given at construction is used.
 */
package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.common.android.data.service.feature.story.comments.StoryCommentDescriptor
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.education.android.data.service.comments.CommentPreview
import com.renlabex.education.android.data.service.story.entity.comments.StoryCommentPreview

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class CommentObservableSelector(
    private val descriptor: StoryCommentDescriptor,
    private val pendingCommentObservable: Observable<PendingStoryCommentPreview>,
) : Function<
    ServiceValues<StoryCommentDescriptor, StoryCommentPreview>,
    ObservableSource<out CommentPreview>
    >
{

    override fun apply(
        values: ServiceValues<StoryCommentDescriptor, StoryCommentPreview>
    ): ObservableSource<out CommentPreview> {
        val preview = values.map[descriptor]
        // Example: if the map has the descriptor, the result emits that one preview and completes.
        // If the map lacks it, pendingCommentObservable is returned as it is.
        return if (preview != null) Observable.just(preview) else pendingCommentObservable
    }
}
