/*
 * Converts an optional uploaded medium into an optional id string by mapping it through
 * UploadedMediumToId.
 */
package com.renlabex.common.android.data.service.media

import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.functions.Function
import mediaUpload.data.UploadedMedium

private object UploadedMediumIdOptional
    : Function<Optional<UploadedMedium>, Optional<String>>
{
    override fun apply(o: Optional<UploadedMedium>): Optional<String> {
        return o.map(UploadedMediumToId)
    }
}
