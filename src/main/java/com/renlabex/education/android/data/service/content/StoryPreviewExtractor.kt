/*
 * Narrows a looked-up content preview to the story preview it wraps, taking the same Optional type
 * that StoryPreviewKeyMapper returns.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.preview.StoryPreview
import io.reactivex.rxjava3.functions.Function

internal object StoryPreviewExtractor : Function<Optional<ContentActivityPreview>, Optional<StoryPreview?>> {

    /**
     * Only ContentActivityPreview.Story yields a value; an empty input or any other preview kind,
     * StoryUpdate included, gives toOptional of null.
     */
    override fun apply(preview: Optional<ContentActivityPreview>): Optional<StoryPreview?> = preview.unwrap().let { if (it is ContentActivityPreview.Story) it.preview else null }.toOptional()
}
