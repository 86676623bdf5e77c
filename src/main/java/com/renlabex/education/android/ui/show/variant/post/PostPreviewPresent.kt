/*
 * Reports whether the optional post preview holds a value, which turns the post detail stream into
 * a presence flag.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelPostPreview
import io.reactivex.rxjava3.functions.Function

object PostPreviewPresent : Function<Optional<ChannelPostPreview>, Boolean> {
    override fun apply(it: Optional<ChannelPostPreview>): Boolean = it.isPresent
}
