/*
 * Maps a comment request descriptor to an Optional story comment descriptor through the
 * storyCommentDescriptor extension, whose value is null unless the request type is
 * CommentRequestType.Story.
 */
package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.common.android.data.service.feature.story.comments.StoryCommentDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.comments.CommentRequestDescriptor

import io.reactivex.rxjava3.functions.Function

internal object EnqueuedCommentToDescriptor : Function<CommentRequestDescriptor, Optional<StoryCommentDescriptor>> {
    override fun apply(
        it: CommentRequestDescriptor
    ) = it.storyCommentDescriptor.toOptional()
}
