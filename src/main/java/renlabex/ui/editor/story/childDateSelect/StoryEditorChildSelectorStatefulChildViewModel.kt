/*
 * Drives the story editor's child selector, with done and cancel both wired to the same dismiss
 * callback. It overrides the cell list: for each select service emitted, it follows that service's
 * children list, turns successive lists into diffs and applies them, creating a standard cell for
 * each child descriptor. Each cell gets that child's preview stream and a tap handler, which
 * records an analytics action and then forwards the descriptor to the inherited childTappedRelay.
 */
package renlabex.ui.editor.story.childDateSelect

import android.content.Context
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.select.children.SelectChildrenService
import renlabex.data.service.story.editor.entity.EditorChildPreview
import renlabex.ui.userSelector.EditorChild
import renlabex.ui.userSelector.UserSelectorCell
import renlabex.ui.userSelector.childSelector.ChildSelectorStatefulChildViewModelImpl
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.scanDiff

class StoryEditorChildSelectorStatefulChildViewModel(
  context: Context,
  selectServiceObservable: Observable<SelectChildrenService<EditorChildPreview>>,
  dismissRequested: () -> Unit,
) : ChildSelectorStatefulChildViewModelImpl(
  context = context,
  selectServiceObservable = selectServiceObservable,
  doneTappedClosure = dismissRequested,
  cancelTappedClosure = dismissRequested,
) {
  override val userSelectorCellsObservable: Observable<List<UserSelectorCell>> =
    selectServiceObservable.switchMap {
      it.childrenObservable
        .scanDiff()
        .applyDiffToList { descriptor ->
          EditorChild(
            StoryEditorChildSelectorStandardCellViewModel(
              context = context,
              descriptor = descriptor,
              previewObservable = it.childPreviewObservable(descriptor)
                .replayingShare()
                .observeOnMain(),
              tapped = {
                track(Action.StoryEditorChildSelectorTappedChild)
                childTappedRelay.accept(descriptor)
              }
            )
          )
        }
    }
}
