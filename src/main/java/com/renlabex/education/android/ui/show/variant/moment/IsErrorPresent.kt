package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.functions.Function

/**
 * Maps an optional data error to true when it holds an error, giving a stream of error flags.
 */
internal object IsErrorPresent : Function<Optional<DataError>, Boolean> {
    override fun apply(error: Optional<DataError>): Boolean = error.isPresent()
}
