package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.feature.routines.entity.RenvaViaPreview
import io.reactivex.rxjava3.functions.Function

/**
 * Keeps only a RenvaVia preview; an empty input or any other preview kind gives an Optional
 * holding null.
 */
internal object RenvaViaPreviewExtractor : Function<Optional<ContentActivityPreview>, Optional<RenvaViaPreview?>> {

    override fun apply(preview: Optional<ContentActivityPreview>): Optional<RenvaViaPreview?> = preview.unwrap().let { if (it is ContentActivityPreview.RenvaVia) it.preview else null }.toOptional()
}
