/*
 * Reports whether a data error is present: true exactly when the Optional holds a value.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.DataError

internal object IsErrorPresent : Function<Optional<DataError>, Boolean> {
    override fun apply(it: Optional<DataError>): Boolean {
        return it.isPresent
    }
}
