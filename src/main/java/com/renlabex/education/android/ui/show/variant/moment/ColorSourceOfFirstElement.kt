/*
 * Maps an optional moment detail to the background color of its first element, wrapped as a
 * ColorInt color source.
 */
package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.common.android.ui.cell.ColorInt
import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.moment.MomentDetail
import io.reactivex.rxjava3.functions.Function

internal object ColorSourceOfFirstElement : Function<Optional<MomentDetail>, Optional<ColorSource>> {
    override fun apply(detail: Optional<MomentDetail>): Optional<ColorSource> {
        // A missing detail, an empty element list or no color on the first element gives an empty
        // Optional; later elements are never looked at.
        return detail.unwrap()
            ?.elements
            ?.firstOrNull()
            ?.backgroundColor
            ?.let { ColorInt(it) }
            .toOptional()
    }
}
