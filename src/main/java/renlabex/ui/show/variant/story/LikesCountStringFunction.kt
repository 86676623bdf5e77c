/*
 * Renders a like count as its decimal text wrapped in an optional, so 42 becomes "42".
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.utility.extension.toOptional

internal object LikesCountStringFunction : Function<Long, Optional<out CharSequence>> {
    override fun apply(it: Long): Optional<out CharSequence> {
        return it.toString().toOptional()
    }
}
