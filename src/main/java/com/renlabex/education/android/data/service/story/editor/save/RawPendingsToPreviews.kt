/*
 * Extracts the story preview from each raw pending story information, keeping list order, for
 * consumers that only need previews.
 */
package com.renlabex.education.android.data.service.story.editor.save

import com.renlabex.education.android.data.service.preview.StoryPreview
import io.reactivex.rxjava3.functions.Function

private object RawPendingsToPreviews : Function<List<RawPendingStoryInformation>, List<StoryPreview>> {

    override fun apply(rawPendings: List<RawPendingStoryInformation>): List<StoryPreview> = rawPendings.map { it.preview }
}
