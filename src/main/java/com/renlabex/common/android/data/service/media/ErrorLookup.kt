/*
 * Picks out the error recorded for one upload descriptor from a map of errors, for use as an
 * RxJava mapping function.
 */
package com.renlabex.common.android.data.service.media

import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.functions.Function

internal class ErrorLookup(private val descriptor: MediaUploadDescriptor) :
        Function<Map<MediaUploadDescriptor, DataError>, Optional<DataError>> {

    override fun apply(map: Map<MediaUploadDescriptor, DataError>): Optional<DataError> {
        // A descriptor absent from the map gives null, which toOptional wraps into the returned
        // Optional.
        return map[descriptor].toOptional()
    }

}
