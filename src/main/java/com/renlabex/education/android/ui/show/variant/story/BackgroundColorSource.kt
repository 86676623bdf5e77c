/*
 * Derives an optional background colour source from a story detail, reading only the background
 * colour of its first element and wrapping it as a ColorInt.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.ui.cell.ColorInt
import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.entity.StoryDetail
import io.reactivex.rxjava3.functions.Function

internal object BackgroundColorSource : Function<Optional<StoryDetail>, Optional<ColorSource>> {
    override fun apply(detail: Optional<StoryDetail>): Optional<ColorSource> {
        // No detail, no first element or no colour on that element each give an empty Optional.
        // Later elements are never consulted.
        val c: ColorSource? = detail.unwrap()?.elements
            ?.firstOrNull()
            ?.backgroundColor
            ?.let  { color -> ColorInt(color) }
        return c.toOptional()
    }
}
