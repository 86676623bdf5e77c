/*
 * Takes an optional post preview and returns only the media whose type is marked to show a
 * thumbnail, in their original order.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelPostPreview
import io.reactivex.rxjava3.functions.Function

object ThumbnailMediaMapper : Function<Optional<ChannelPostPreview>, List<MediumPreview>> {
    override fun apply(detail: Optional<ChannelPostPreview>): List<MediumPreview> {
        // An absent preview or a null media list gives an empty list instead of an error, and
        // PostMediaNonEmpty later drops that list.
        val preview = detail.unwrap() ?: return listOf()
        val media = preview.media ?: return listOf()
        return media.filter { it.type.shouldShowThumbnail }
    }
}
