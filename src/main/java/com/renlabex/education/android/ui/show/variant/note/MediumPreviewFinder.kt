/*
 * Finds, in each new media list, the preview that matches a fixed medium.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional

import io.reactivex.rxjava3.functions.Function

internal class MediumPreviewFinder(private val medium: MediumPreview) : Function<List<MediumPreview>, Optional<MediumPreview>> {
    override fun apply(media: List<MediumPreview>): Optional<MediumPreview> {
        // Matches by descriptor equality and the first hit wins; with no match, find gives null,
        // which toOptional wraps.
        return media.find { it.mediumDescriptor == medium.mediumDescriptor }.toOptional()
    }
}
