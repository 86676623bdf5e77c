/*
 * Wraps loaded concrete comment previews in a ServiceValues keyed by each preview's
 * postCommentDescriptor. This lets later steps, such as CommentObservableSelector and ValuesCount,
 * look up previews by descriptor or count them.
 */
package renlabex.data.service.feature.messages.post.comments

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.ServiceValues
import renlabex.data.service.feature.messages.entity.ChannelPostCommentPreview
import renlabex.data.service.feature.messages.entity.ConcreteChannelPostCommentPreview
import renlabex.data.service.feature.messages.entity.PostCommentDescriptor

internal val ServiceValuesFactory = Function<List<ConcreteChannelPostCommentPreview>,
        ServiceValues<PostCommentDescriptor, ChannelPostCommentPreview>> {
    ServiceValues(it, ChannelPostCommentPreview::postCommentDescriptor)
}
