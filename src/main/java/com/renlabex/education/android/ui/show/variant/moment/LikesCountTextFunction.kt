/*
 * Rx mapper that turns a likes count into plain decimal text wrapped in an Optional; 12 becomes
 * "12", with no grouping or plural wording.
 */
package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.functions.Function

internal object LikesCountTextFunction : Function<Long, Optional<out CharSequence>> {
    override fun apply(it: Long) = it.toString().toOptional()
}
