/*
 * Finds, in each emitted media list, the first preview whose descriptor equals the stored medium's
 * descriptor.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.functions.Function

internal class MatchingMedium(
    private val medium: MediumPreview
) : Function<List<MediumPreview>, Optional<MediumPreview>> {
    override fun apply(
        it: List<MediumPreview>
    ): Optional<MediumPreview> = it.find {
        // Matching is by descriptor only, so a preview with other changed fields still counts as
        // the same medium. When nothing matches, null is passed to toOptional.
        it.mediumDescriptor == medium.mediumDescriptor
    }.toOptional()
}
