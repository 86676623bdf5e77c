/*
 * Converts each StoryCommentRequestInfo into a ConcreteStoryCommentPreview through that class's
 * constructor, keeping order and size; an empty list gives an empty list.
 */
package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.education.android.data.service.story.entity.comments.ConcreteStoryCommentPreview
import io.reactivex.rxjava3.functions.Function

internal object ConcreteCommentPreviewMapper : Function<List<StoryCommentRequestInfo>, List<ConcreteStoryCommentPreview>> {
    override fun apply(infos: List<StoryCommentRequestInfo>) = infos.map(::ConcreteStoryCommentPreview)
}
