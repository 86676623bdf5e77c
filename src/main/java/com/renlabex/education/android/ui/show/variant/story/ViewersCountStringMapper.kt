/*
 * Turns a view count into its plain decimal text wrapped in an Optional, with no grouping or
 * pluralising; 1200 becomes "1200".
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.functions.Function

internal object ViewersCountStringMapper : Function<Int, Optional<out CharSequence>> {

    override fun apply(count: Int): Optional<out CharSequence> {
        return count.toString().toOptional()
    }

}
