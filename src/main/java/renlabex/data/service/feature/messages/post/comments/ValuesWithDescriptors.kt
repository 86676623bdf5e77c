/*
 * BiFunction that pairs service values with the pending descriptor list. The result is the Pair
 * that ReversedDescriptorsWithPending takes apart, and the function suits combineLatest or zip
 * over the two streams.
 */
package renlabex.data.service.feature.messages.post.comments

import io.reactivex.rxjava3.functions.BiFunction
import renlabex.data.service.ServiceValues
import renlabex.data.service.feature.messages.entity.ChannelPostCommentPreview
import renlabex.data.service.feature.messages.entity.PostCommentDescriptor

internal val ValuesWithDescriptors = BiFunction {
    serviceValues: ServiceValues<PostCommentDescriptor, ChannelPostCommentPreview>,
    pending: List<PostCommentDescriptor> -> serviceValues to pending
}
