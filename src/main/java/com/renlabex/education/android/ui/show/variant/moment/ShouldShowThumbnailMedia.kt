package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.common.android.data.service.media.MediumPreview
import io.reactivex.rxjava3.functions.Function

/**
 * Keeps only the media whose type says a thumbnail should be shown, in their original order. The
 * result may be empty.
 */
internal object ShouldShowThumbnailMedia : Function<List<MediumPreview>, List<MediumPreview>> {
    override fun apply(media: List<MediumPreview>): List<MediumPreview> = media.filter { it.type.shouldShowThumbnail }
}
