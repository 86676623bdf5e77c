/*
 * Builds one descriptor list from a pair. Stored descriptors come first in reversed order,
 * followed by the pending descriptors in their given order. For example, stored [a, b, c] and
 * pending [p] give [c, b, a, p].
 */
package renlabex.data.service.feature.messages.post.comments

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.ServiceValues
import renlabex.data.service.feature.messages.entity.ChannelPostCommentPreview
import renlabex.data.service.feature.messages.entity.PostCommentDescriptor

internal val ReversedDescriptorsWithPending = Function {
    (serviceValues, pending): Pair<ServiceValues<PostCommentDescriptor, ChannelPostCommentPreview>,
            List<PostCommentDescriptor>> -> serviceValues.descriptors().reversed() + pending
}
