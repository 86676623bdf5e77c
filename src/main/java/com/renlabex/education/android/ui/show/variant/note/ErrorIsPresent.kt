/*
 * Maps an optional data error to a Boolean that is true only when the optional holds an error.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.functions.Function

internal object ErrorIsPresent : Function<Optional<DataError>, Boolean> {
    override fun apply(it: Optional<DataError>): Boolean {
        return it.isPresent()
    }
}
