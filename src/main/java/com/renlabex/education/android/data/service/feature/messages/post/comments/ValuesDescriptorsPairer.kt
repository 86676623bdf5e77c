/*
 * Packs loaded values and a descriptor list into one Pair, the input CommentsWithDescriptorsMerger
 * expects, so two streams can be combined before merging.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.common.android.data.service.feature.messages.entity.PostCommentDescriptor
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelPostCommentPreview
import io.reactivex.rxjava3.functions.BiFunction

internal object ValuesDescriptorsPairer :
    BiFunction<ServiceValues<PostCommentDescriptor, ChannelPostCommentPreview>, List<PostCommentDescriptor>, Pair<ServiceValues<PostCommentDescriptor, ChannelPostCommentPreview>, List<PostCommentDescriptor>>> {
    override fun apply(
        values: ServiceValues<PostCommentDescriptor, ChannelPostCommentPreview>,
        descriptors: List<PostCommentDescriptor>,
    ): Pair<ServiceValues<PostCommentDescriptor, ChannelPostCommentPreview>, List<PostCommentDescriptor>> {
        // Both arguments go into the Pair as given, with no filtering or reordering here.
        return Pair(values, descriptors)
    }
}
