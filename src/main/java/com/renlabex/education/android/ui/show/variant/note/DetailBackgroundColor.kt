/*
 * Derives an optional background color for a note from the background color of its first story
 * element.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.ui.cell.ColorInt
import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.preview.NoteDetail
import io.reactivex.rxjava3.functions.Function

internal object DetailBackgroundColor : Function<Optional<NoteDetail>, Optional<ColorSource>> {
    override fun apply(detail: Optional<NoteDetail>): Optional<ColorSource> {
        // Any missing link yields a null background, so the result carries no color: an absent
        // detail, an empty element list or a null color.
        val background = detail.unwrap()?.elements?.firstOrNull()?.backgroundColor?.let(::ColorInt)
        return background.toOptional()
    }
}
