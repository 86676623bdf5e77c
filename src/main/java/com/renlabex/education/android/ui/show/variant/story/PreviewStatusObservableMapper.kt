/*
 * Switches from an optional story detail to that detail's preview status stream, with each status
 * wrapped in an Optional.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.preview.StoryPreviewStatus
import com.renlabex.education.android.data.service.story.entity.StoryDetail
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object PreviewStatusObservableMapper : Function<Optional<StoryDetail>, ObservableSource<out Optional<StoryPreviewStatus>>> {

    override fun apply(detail: Optional<StoryDetail>): ObservableSource<out Optional<StoryPreviewStatus>> {
        // When the detail is absent, one empty Optional is emitted and the stream completes.
        // PreviewStatusDoneFilter treats that empty value as done, so subscribers still get a
        // decision.
        return detail.unwrap()?.statusObservable?.map(PreviewStatusOptionalMapper) ?: Observable.just(Optional.empty())
    }
}
