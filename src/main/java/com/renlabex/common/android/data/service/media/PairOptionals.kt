/*
 * A combiner that pairs an optional medium id with an optional data error, keeping both so
 * UnwrapMediumId can choose which one to emit.
 */
package com.renlabex.common.android.data.service.media

import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.functions.BiFunction

private object PairOptionals : BiFunction<Optional<String>, Optional<DataError>, Pair<Optional<String>, Optional<DataError>>> {
    override fun apply(
        p0: Optional<String>,
        p1: Optional<DataError>
    ): Pair<Optional<String>, Optional<DataError>> {
        return p0 to p1
    }
}
