/*
 * Formats a likes count as its plain decimal string wrapped in an optional; for example, 42
 * becomes "42".
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.functions.Function

internal object LikesCountToText : Function<Long, Optional<out CharSequence>> {
    override fun apply(
        it: Long
    ) = it.toString().toOptional()
}
