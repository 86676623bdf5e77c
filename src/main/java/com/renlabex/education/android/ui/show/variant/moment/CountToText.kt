/*
 * Turns a count into its decimal text in an Optional, for example 3 becomes "3".
 */
package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional

import io.reactivex.rxjava3.functions.Function

internal object CountToText : Function<Int, Optional<out CharSequence>> {
    override fun apply(t: Int) = t.toString().toOptional()
}
