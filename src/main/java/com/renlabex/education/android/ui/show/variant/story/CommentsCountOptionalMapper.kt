/*
 * Wraps a comment count's decimal text in an Optional: 12 gives "12", and 0 gives "0" rather than
 * an empty Optional.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.functions.Function

internal object CommentsCountOptionalMapper : Function<Int, Optional<out CharSequence>> {

    override fun apply(it: Int) = it.toString().toOptional()
}
