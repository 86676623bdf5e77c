package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.utility.Optional

import io.reactivex.rxjava3.functions.BiFunction

// Prefers the first error; falls back to the second when the first is absent.
internal object FirstPresentErrorFunction :
    BiFunction<Optional<DataError>, Optional<DataError>, Optional<DataError>> {
    /**
     * Pick the first error when both sources are present, so the second is dropped.
     */
    override fun apply(
        optional: Optional<DataError>,
        optional1: Optional<DataError>,
    ): Optional<DataError> {
        return if (!optional.isPresent) optional1 else optional
    }
}
