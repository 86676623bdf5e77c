/*
 * Wraps a list of concrete comment previews in ServiceValues, together with the
 * storyCommentDescriptor getter, which maps each preview to its StoryCommentDescriptor. The list
 * is accepted as StoryCommentPreview values without any conversion.
 */
package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.common.android.data.service.feature.story.comments.StoryCommentDescriptor
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.education.android.data.service.story.entity.comments.ConcreteStoryCommentPreview
import com.renlabex.education.android.data.service.story.entity.comments.StoryCommentPreview
import io.reactivex.rxjava3.functions.Function

internal object CommentPreviewsServiceValuesMapper : Function<List<ConcreteStoryCommentPreview>, ServiceValues<StoryCommentDescriptor, StoryCommentPreview>> {
    override fun apply(it: List<ConcreteStoryCommentPreview>) =
            ServiceValues(it, StoryCommentPreview::storyCommentDescriptor)
}
