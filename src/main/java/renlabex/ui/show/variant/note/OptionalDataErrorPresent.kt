/*
 * Maps an optional data error to whether one is present, so an empty Optional gives false.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.DataError

object OptionalDataErrorPresent : Function<Optional<DataError>, Boolean> {
    override fun apply(it: Optional<DataError>): Boolean {
        return it.isPresent
    }
}
