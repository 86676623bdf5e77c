/*
 * Keeps only media whose type says a thumbnail should be shown, in their original order. The
 * result may be empty.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.data.service.media.MediumPreview
import io.reactivex.rxjava3.functions.Function

internal object ThumbnailMedia : Function<List<MediumPreview>, List<MediumPreview>> {
    override fun apply(media: List<MediumPreview>) = media.filter { it.type.shouldShowThumbnail }
}
