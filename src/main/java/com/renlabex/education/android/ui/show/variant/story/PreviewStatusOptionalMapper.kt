/*
 * Wraps each emitted preview status in an Optional, so status streams share the Optional type used
 * when a story detail has no status.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.preview.StoryPreviewStatus
import io.reactivex.rxjava3.functions.Function

internal object PreviewStatusOptionalMapper : Function<StoryPreviewStatus, Optional<StoryPreviewStatus>> {

    override fun apply(it: StoryPreviewStatus): Optional<StoryPreviewStatus> = it.toOptional()
}
