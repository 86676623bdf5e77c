/*
 * Turns a likes count into its decimal text wrapped in an Optional, so 1500 becomes "1500", with
 * no grouping or abbreviation.
 */
package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.utility.extension.toOptional

internal object LikesCountToText : Function<Long, Optional<out CharSequence>> {
    override fun apply(it: Long) = it.toString().toOptional()
}
