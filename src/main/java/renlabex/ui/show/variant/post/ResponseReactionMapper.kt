/*
 * Builds the response meta info for a post: one item that pairs the response-count icon with the
 * post's comments count, or an empty list when no post is present.
 */
package renlabex.ui.show.variant.post

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.R
import renlabex.data.service.feature.messages.entity.ChannelPostPreview
import renlabex.ui.common.metainfo.MetaInfoViewModel
import renlabex.ui.common.metainfo.SimpleResponseMetaInfoViewModel
import renlabex.utility.extension.unwrap

internal object ResponseReactionMapper :
    Function<Optional<ChannelPostPreview>, List<MetaInfoViewModel>> {

    /**
     * A post with zero comments still yields one item, with a count of 0; only a missing post
     * yields no item.
     */
    override fun apply(postDetail: Optional<ChannelPostPreview>) = postDetail.unwrap()
        ?.let { post ->
            listOf(
                SimpleResponseMetaInfoViewModel(
                    drawableResId = R.drawable.ic_preview_count_responses,
                    count = post.commentsCount
                )
            )
        }
        .orEmpty()
}
