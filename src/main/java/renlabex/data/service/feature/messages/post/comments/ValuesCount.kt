/*
 * Rx function that reduces a ServiceValues of comment previews to its count() result. This turns a
 * stream of service values into a stream of comment totals.
 */
package renlabex.data.service.feature.messages.post.comments

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.ServiceValues
import renlabex.data.service.feature.messages.entity.ChannelPostCommentPreview
import renlabex.data.service.feature.messages.entity.PostCommentDescriptor

internal val ValuesCount = Function {
    serviceValues: ServiceValues<PostCommentDescriptor, ChannelPostCommentPreview> ->
        serviceValues.count()
}
