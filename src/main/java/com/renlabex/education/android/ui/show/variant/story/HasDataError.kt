/*
 * Maps an optional data error to true when one is present, for an RxJava map step. The error
 * itself is dropped.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.functions.Function

internal object HasDataError : Function<Optional<DataError>, Boolean> {
    override fun apply(it: Optional<DataError>): Boolean = it.isPresent
}
