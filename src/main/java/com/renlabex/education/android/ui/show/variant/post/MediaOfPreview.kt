/*
 * Extracts the media list from an optional post preview. A missing preview and a null media list
 * both give an empty list, so the filters and predicates downstream get a list rather than null.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelPostPreview
import io.reactivex.rxjava3.functions.Function

internal object MediaOfPreview : Function<Optional<ChannelPostPreview>, List<MediumPreview>> {
    override fun apply(
        it: Optional<ChannelPostPreview>
    ): List<MediumPreview> = (it.unwrap()?.media).orEmpty()
}
