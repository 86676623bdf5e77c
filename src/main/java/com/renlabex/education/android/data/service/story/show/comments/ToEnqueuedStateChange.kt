/*
 * Stateless Rx Function that wraps a story comment descriptor in
 * StoryCommentStateChangeInfo.Enqueued, turning a descriptor stream into enqueued state changes.
 */
package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.common.android.data.service.feature.story.comments.StoryCommentDescriptor

import io.reactivex.rxjava3.functions.Function

internal object ToEnqueuedStateChange : Function<StoryCommentDescriptor, StoryCommentStateChangeInfo.Enqueued> {

    override fun apply(it: StoryCommentDescriptor): StoryCommentStateChangeInfo.Enqueued {
        return StoryCommentStateChangeInfo.Enqueued(it)
    }
}
