package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.moment.MomentDetail
import io.reactivex.rxjava3.functions.Function

/**
 * Reads the subtitle from an optional moment detail, giving an empty Optional when the detail or
 * its subtitle is missing.
 */
internal object SubtitleOf : Function<Optional<MomentDetail>, Optional<String>> {
    override fun apply(optional: Optional<MomentDetail>): Optional<String> = optional.unwrap()?.subtitle.toOptional()
}
