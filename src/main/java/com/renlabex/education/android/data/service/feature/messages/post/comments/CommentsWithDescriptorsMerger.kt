/*
 * Joins the descriptors held in a ServiceValues with a further descriptor list into one list; its
 * input is the pair that ValuesDescriptorsPairer builds.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.common.android.data.service.feature.messages.entity.PostCommentDescriptor
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelPostCommentPreview
import io.reactivex.rxjava3.functions.Function

internal object CommentsWithDescriptorsMerger :
    Function<Pair<ServiceValues<PostCommentDescriptor, ChannelPostCommentPreview>, List<PostCommentDescriptor>>, List<PostCommentDescriptor>> {
    override fun apply(pair: Pair<ServiceValues<PostCommentDescriptor, ChannelPostCommentPreview>, List<PostCommentDescriptor>>): List<PostCommentDescriptor> {
        val (values, descriptors) = pair
        // The held descriptors are reversed before the others are appended, e.g. held [a, b] plus
        // [c] gives [b, a, c].
        return values.descriptors().reversed() + descriptors
    }
}
