/*
 * Maps an optional data error to a flag that is true only when an error is held.
 */
package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.DataError

/**
 * Whether a data error is present.
 */
internal object DataErrorIsPresent : Function<Optional<DataError>, Boolean> {
    /**
     * An empty Optional gives false.
     */
    override fun apply(it: Optional<DataError>): Boolean = it.isPresent
}
