/*
 * Rx BiFunction that combines a ServiceValues snapshot and a descriptor list into one Pair. That
 * Pair is the input FlattenDescriptors takes, so two streams can be joined before their
 * descriptors are merged.
 */
package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.common.android.data.service.feature.story.comments.StoryCommentDescriptor
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.education.android.data.service.story.entity.comments.StoryCommentPreview

import io.reactivex.rxjava3.functions.BiFunction

internal object PairWithDescriptors : BiFunction<
    ServiceValues<StoryCommentDescriptor, StoryCommentPreview>,
    List<StoryCommentDescriptor>,
    Pair<
        ServiceValues<StoryCommentDescriptor, StoryCommentPreview>,
        List<StoryCommentDescriptor>,
        >
    > {

    override fun apply(
        values: ServiceValues<StoryCommentDescriptor, StoryCommentPreview>,
        descriptors: List<StoryCommentDescriptor>
    ): Pair<
        ServiceValues<StoryCommentDescriptor, StoryCommentPreview>,
        List<StoryCommentDescriptor>,
        > {
        // The Pair holds the same two references, with the snapshot first and the list second.
        // Neither argument is copied or changed.
        return values to descriptors
    }
}
