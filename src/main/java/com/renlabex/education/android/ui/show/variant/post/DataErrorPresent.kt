/*
 * Reports whether an optional data error holds a value, which turns the error stream into a plain
 * flag.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.functions.Function

object DataErrorPresent : Function<Optional<DataError>, Boolean> {
    override fun apply(it: Optional<DataError>): Boolean = it.isPresent
}
