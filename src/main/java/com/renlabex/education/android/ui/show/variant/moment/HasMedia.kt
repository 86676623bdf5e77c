package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.common.android.data.service.media.MediumPreview
import io.reactivex.rxjava3.functions.Predicate

/**
 * A filter predicate that passes only non-empty media lists and lets a stream drop the empty ones.
 */
internal object HasMedia : Predicate<List<MediumPreview>> {
    override fun test(media: List<MediumPreview>): Boolean = media.isNotEmpty()
}
