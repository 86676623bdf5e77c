/*
 * Builds a child cell whose subtitle reflects the child's editor preview. Each emitted preview
 * replaces the previous one through switchMap. Its disallowed-in-group-stories and unconsented
 * flags are then combined into an optional localized note. Repeated notes are dropped, and results
 * are delivered on the main thread to the base cell. The descriptor, the preview stream and the
 * tap callback pass to the base class unchanged.
 */
package com.renlabex.education.android.ui.editor.story.childDateSelect

import android.content.Context
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildPreview
import com.renlabex.education.android.ui.userSelector.childSelector.ChildSelectorStandardCellViewModel
import io.reactivex.rxjava3.core.Observable

class StoryEditorChildSelectorStandardCellViewModel(
    context: Context,
    descriptor: ChildDescriptor,
    previewObservable: Observable<out EditorChildPreview>,
    tapped: () -> Unit
) : ChildSelectorStandardCellViewModel(
    descriptor,
    previewObservable,
    subtitleObservable = previewObservable.switchMap {
        /**
         * combineLatest emits only after both flags have emitted once, then re-evaluates whenever
         * either one changes.
         */
        Observable.combineLatest(
            it.isDisallowedInGroupStoriesObservable,
            it.isUnconsentedObservable,
            { disallowed: Boolean, unconsented: Boolean ->
                // The unconsented note takes precedence over the group-story note
                when {
                    // For example, unconsented true and disallowed true yields the unconsented
                    // text. Both false yields an empty Optional.
                    unconsented -> context.getString(R.string.child_selector_unconsented_child).toOptional()
                    disallowed -> context.getString(R.string.child_selector_no_group_stories).toOptional()
                    else -> Optional.empty()
                }
            }
        )
    }.distinctUntilChanged().observeOnMain(),
    tapped = tapped
)
