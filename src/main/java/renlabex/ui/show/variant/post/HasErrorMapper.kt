/*
 * Gives true when the optional holds an error and false when it is empty.
 */
package renlabex.ui.show.variant.post

import io.reactivex.rxjava3.functions.Function

import java.util.Optional

import renlabex.data.service.DataError

internal object HasErrorMapper : Function<Optional<DataError>, Boolean> {
    override fun apply(it: Optional<DataError>) = it.isPresent
}
