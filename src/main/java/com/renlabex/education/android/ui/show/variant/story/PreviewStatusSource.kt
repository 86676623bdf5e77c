/*
 * Maps a story detail to its own status observable, suited to flatMap or switchMap so the stream
 * follows each detail's preview status updates.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.education.android.data.service.preview.StoryPreviewStatus
import com.renlabex.education.android.data.service.story.entity.StoryDetail
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object PreviewStatusSource : Function<StoryDetail, ObservableSource<out StoryPreviewStatus>> {
    override fun apply(
        it: StoryDetail
    ) = it.statusObservable
}
