/*
 * Keeps, in order, those media of an optional post whose type asks for a thumbnail. An absent post
 * or a null media list yields an empty list through the early return.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelPostPreview

import io.reactivex.rxjava3.functions.Function

internal object PreviewThumbnailMediaMapper : Function<Optional<ChannelPostPreview>, List<MediumPreview>> {
    override fun apply(it: Optional<ChannelPostPreview>): List<MediumPreview> {
        val media = it.unwrap()?.media ?: return emptyList()

        return media.filter { it.type.shouldShowThumbnail }
    }
}
