/*
 * Keeps the post's media whose type has shouldShowThumbnail set; it returns an empty list when
 * there is no preview or the media is null.
 */
package renlabex.ui.show.variant.post

import io.reactivex.rxjava3.functions.Function

import java.util.Optional

import renlabex.data.service.feature.messages.entity.ChannelPostPreview
import renlabex.data.service.media.MediumPreview
import renlabex.utility.extension.unwrap

internal object PreviewThumbnailMediaMapper : Function<Optional<ChannelPostPreview>, List<MediumPreview>> {
    override fun apply(detail: Optional<ChannelPostPreview>) =
        detail.unwrap()?.media?.filter { it.type.shouldShowThumbnail } ?: emptyList()
}
