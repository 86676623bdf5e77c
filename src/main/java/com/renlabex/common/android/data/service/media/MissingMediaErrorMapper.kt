package com.renlabex.common.android.data.service.media

import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.RenlabexUseCase
import com.renlabex.common.android.data.service.RenlabexUseCaseError
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.isNotPresent
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.functions.Function

/**
 * Map an optional status into an optional error.
 * If the status isn't present, then the error gets recorded as a missing media error.
 */
internal val MissingMediaErrorMapper = Function<Optional<MediaUploadStatus>, Optional<DataError>> {
    (if (it.isNotPresent()) RenlabexUseCaseError(use = RenlabexUseCase.MissingMedia) else null).toOptional()
}
