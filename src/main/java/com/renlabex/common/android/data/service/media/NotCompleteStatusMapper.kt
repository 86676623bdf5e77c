package com.renlabex.common.android.data.service.media

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import io.reactivex.rxjava3.functions.Function

/**
 * Map a status to tell whether it does not mark completion.
 */
internal val NotCompleteStatusMapper = Function<Optional<MediaUploadStatus>, Boolean> {
    // An empty optional also maps to true, since a missing status is not Complete.
    it.unwrap() != MediaUploadStatus.Complete
}
