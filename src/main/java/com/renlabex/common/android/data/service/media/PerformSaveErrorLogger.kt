/*
 * Logs a failed media save with the throwable converted by DataError.fromThrowable, and only its
 * string form is logged.
 */
package com.renlabex.common.android.data.service.media

import com.renlabex.common.android.data.service.DataError
import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

internal val PerformSaveErrorLogger = Consumer<Throwable> {
    Timber.e("Failed to save media: ${DataError.fromThrowable(it)}")
}
