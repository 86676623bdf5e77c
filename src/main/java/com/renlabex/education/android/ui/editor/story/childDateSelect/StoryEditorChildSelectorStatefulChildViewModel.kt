/*
 * Supplies the story editor's child cells for the selector. Each emitted select service replaces
 * the previous one. That service's children pass through scanDiff and applyDiffToList, whose
 * factory wraps each child descriptor in an EditorChild holding a
 * StoryEditorChildSelectorStandardCellViewModel. dismissRequested is handed to both
 * dismiss-related parameters of the base class.
 */
package com.renlabex.education.android.ui.editor.story.childDateSelect

import android.content.Context
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.scanDiff
import com.renlabex.education.android.data.service.select.children.SelectChildrenService
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildPreview
import com.renlabex.education.android.ui.userSelector.EditorChild
import com.renlabex.education.android.ui.userSelector.UserSelectorCell
import com.renlabex.education.android.ui.userSelector.childSelector.ChildSelectorStatefulChildViewModelImpl
import io.reactivex.rxjava3.core.Observable

class StoryEditorChildSelectorStatefulChildViewModel(
    context: Context,
    selectServiceObservable: Observable<SelectChildrenService<EditorChildPreview>>,
    dismissRequested: () -> Unit
) : ChildSelectorStatefulChildViewModelImpl(context, selectServiceObservable, dismissRequested, dismissRequested) {

    /**
     * The preview stream is wrapped in replayingShare because the cell subscribes to it twice,
     * once as its preview and once for its subtitle. This way they share one upstream
     * subscription, and the later subscriber receives the last value.
     */
    override val userSelectorCellsObservable: Observable<List<UserSelectorCell>> =
        selectServiceObservable.switchMap { s ->
            s.childrenObservable.scanDiff().applyDiffToList { c: ChildDescriptor ->
                EditorChild(
                    StoryEditorChildSelectorStandardCellViewModel(
                        context,
                        c,
                        s.childPreviewObservable(c).replayingShare().observeOnMain(),
                        {
                            // The analytics action is recorded before the child is pushed to
                            // childTappedRelay, which is inherited from the base class.
                            track(Action.StoryEditorChildSelectorTappedChild)
                            childTappedRelay.accept(c)
                        }
                    )
                )
            }
        }
}
