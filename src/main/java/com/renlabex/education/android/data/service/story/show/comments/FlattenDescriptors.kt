/*
 * Rx Function that builds one ordered descriptor list from a pair holding a ServiceValues snapshot
 * and an earlier descriptor list. This is the same pair type that PairWithDescriptors builds.
 */
package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.common.android.data.service.feature.story.comments.StoryCommentDescriptor
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.education.android.data.service.story.entity.comments.StoryCommentPreview

import io.reactivex.rxjava3.functions.Function

internal object FlattenDescriptors :
    Function<
        Pair<
            ServiceValues<StoryCommentDescriptor, StoryCommentPreview>,
            List<StoryCommentDescriptor>,
            >,
        List<StoryCommentDescriptor>,
        >
{

    override fun apply(
        it: Pair<
            ServiceValues<StoryCommentDescriptor, StoryCommentPreview>,
            List<StoryCommentDescriptor>,
            >
    ): List<StoryCommentDescriptor> {
        val (values, previousDescriptors) = it
        val newDescriptors = values.descriptors()
        // The snapshot's descriptors are reversed and placed before the previous ones; duplicates
        // are kept. Example: new [a, b] with previous [c] gives [b, a, c].
        return newDescriptors.reversed() + previousDescriptors
    }
}
