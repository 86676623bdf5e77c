/*
 * Turns an (optional id, optional error) pair into a stream: the id is emitted if present, else
 * the error is signalled, else the stream completes empty.
 */
package com.renlabex.common.android.data.service.media

import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

private object UnwrapMediumId
    : Function<Pair<Optional<String>, Optional<DataError>>, Observable<out String>>
{
    override fun apply(input: Pair<Optional<String>, Optional<DataError>>): Observable<out String> {
        val id = input.first.unwrap()

        if (id != null) {
            return Observable.just(id)
        }

        // Reached only when no id is present, so an error that arrives alongside an id is ignored.
        val dataError = input.second.unwrap()

        if (dataError != null) {
            return Observable.error(dataError)
        }

        return Observable.empty()
    }
}
