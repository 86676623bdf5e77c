/*
 * Wraps each emitted string through the toOptional extension as an optional character sequence.
 */
package renlabex.ui.home.routines.child

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.utility.extension.toOptional

internal object EmptyStateOptionalMapper : Function<String, Optional<out CharSequence>> {
    override fun apply(it: String): Optional<out CharSequence> {
        return it.toOptional()
    }
}
