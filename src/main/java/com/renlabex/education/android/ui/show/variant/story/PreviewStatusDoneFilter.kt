package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.preview.StoryPreviewStatus
import io.reactivex.rxjava3.functions.Function

/*
 * True when the preview status is published, completed or draft, or when there is no preview status at all;
 * false while saving or pending and on error.
 */
internal object PreviewStatusDoneFilter : Function<Optional<StoryPreviewStatus>, Boolean> {

    /**
     * Exhaustive when: a new StoryPreviewStatus subtype must be placed here before this compiles.
     * Error counts as not done, like Saving and Pending.
     */
    override fun apply(optional: Optional<StoryPreviewStatus>) = when (optional.unwrap()) {
        is StoryPreviewStatus.Published,
        is StoryPreviewStatus.Completed,
        StoryPreviewStatus.Draft,
        null -> true
        is StoryPreviewStatus.Saving,
        is StoryPreviewStatus.Pending -> false
        is StoryPreviewStatus.Error -> false
    }
}
