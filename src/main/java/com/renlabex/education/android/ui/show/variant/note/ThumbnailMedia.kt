/*
 * Keeps only media whose type sets shouldShowThumbnail, in the same order; an empty input or one
 * with none kept gives an empty list.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.data.service.media.MediumPreview
import io.reactivex.rxjava3.functions.Function

internal object ThumbnailMedia : Function<List<MediumPreview>, List<MediumPreview>> {
    override fun apply(media: List<MediumPreview>): List<MediumPreview> = media.filter { it.type.shouldShowThumbnail }
}
