/*
 * Turns an optional upload preview into a MediumPreview, substituting EmptyMediumPreview when the
 * optional is empty, so the result is never null.
 */
package com.renlabex.common.android.data.service.media

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import io.reactivex.rxjava3.functions.Function

internal val MediumPreviewUnwrapper = Function<@kotlin.jvm.JvmSuppressWildcards Optional<MediaUploadMediumPreview>, MediumPreview> {
    it.unwrap() ?: EmptyMediumPreview
}
