/*
 * Rx function that turns loaded comment request infos into concrete comment previews.
 */
package renlabex.data.service.feature.messages.post.comments

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.messages.entity.ConcreteChannelPostCommentPreview

internal val ConcretePreviewMapper =
        Function<List<ChannelPostCommentRequestInfo>, List<ConcreteChannelPostCommentPreview>> {
            // Each info's postCommentInfo is wrapped in turn, keeping list order and size. An
            // empty list maps to an empty list.
            it.map { info -> ConcreteChannelPostCommentPreview(info.postCommentInfo) }
        }
