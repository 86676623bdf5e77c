/*
 * Reads the comment count of an optional post as the total responses count. It falls back to 0
 * when the post is absent.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelPostPreview

import io.reactivex.rxjava3.functions.Function

internal object TotalResponsesCountMapper : Function<Optional<ChannelPostPreview>, Int> {
    override fun apply(it: Optional<ChannelPostPreview>): Int = it.unwrap()?.commentsCount ?: 0
}
