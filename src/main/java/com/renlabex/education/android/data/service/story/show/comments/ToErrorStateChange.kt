/*
 * Stateless Rx Function that wraps a story comment descriptor in
 * StoryCommentStateChangeInfo.Error, turning a descriptor stream into error state changes.
 */
package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.common.android.data.service.feature.story.comments.StoryCommentDescriptor

import io.reactivex.rxjava3.functions.Function

internal object ToErrorStateChange : Function<StoryCommentDescriptor, StoryCommentStateChangeInfo.Error> {

    override fun apply(it: StoryCommentDescriptor): StoryCommentStateChangeInfo.Error {
        return StoryCommentStateChangeInfo.Error(it)
    }
}
