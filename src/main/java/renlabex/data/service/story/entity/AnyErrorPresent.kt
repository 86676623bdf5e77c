package renlabex.data.service.story.entity

import io.reactivex.rxjava3.functions.Function
import renlabex.utility.extension.isNotPresent
import java.util.Optional

/**
 * True when at least one of the given optionals holds an error
 */
internal object AnyErrorPresent : Function<Array<Any?>, Boolean> {
    /**
     * Used by combineLatest, which passes values as untyped Any; each element must be an Optional
     * or the cast throws.
     */
    override fun apply(possibleErrors: Array<Any?>): Boolean {
        return possibleErrors.any { !(it as Optional<*>).isNotPresent() }
    }
}
