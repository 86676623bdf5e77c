/*
 * Builds the meta info entries for a post. A present post gives one responses-count entry with the
 * responses icon, and an absent post gives nothing.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelPostPreview
import com.renlabex.education.android.ui.common.metainfo.MetaInfoViewModel
import com.renlabex.education.android.ui.common.metainfo.SimpleResponseMetaInfoViewModel

import io.reactivex.rxjava3.functions.Function

internal object ResponseReactionCellMapper : Function<Optional<ChannelPostPreview>, List<MetaInfoViewModel>> {
    override fun apply(postDetail: Optional<ChannelPostPreview>): List<MetaInfoViewModel> {
        val postDetailValue = postDetail.unwrap()

        // An absent post yields an empty list rather than an entry with a zero count. For example,
        // a post with commentsCount 3 gives exactly one entry holding 3.
        return if (postDetailValue != null) {
            listOf(
                    SimpleResponseMetaInfoViewModel(
                            R.drawable.ic_preview_count_responses,
                            postDetailValue.commentsCount
                    ))
        } else {
            emptyList()
        }
    }
}
