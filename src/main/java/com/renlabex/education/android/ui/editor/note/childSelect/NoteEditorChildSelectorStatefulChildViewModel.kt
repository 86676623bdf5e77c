/*
 * Specializes the stateful child selector for the note editor by turning the current select
 * service's children into cells. Selection changes are committed immediately. Each new service
 * emission replaces the previous cell list through switchMap.
 */
package com.renlabex.education.android.ui.editor.note.childSelect

import android.content.Context
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.scanDiff
import com.renlabex.education.android.data.service.select.children.SelectChildrenService
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildPreview
import com.renlabex.education.android.ui.userSelector.EditorChild
import com.renlabex.education.android.ui.userSelector.UserSelectorCell
import com.renlabex.education.android.ui.userSelector.childSelector.ChildSelectorStatefulChildViewModelImpl
import io.reactivex.rxjava3.core.Observable

class NoteEditorChildSelectorStatefulChildViewModel(
    context: Context,
    selectServiceObservable: Observable<SelectChildrenService<EditorChildPreview>>,
    cancelTappedClosure: () -> Unit,
    doneTappedClosure: () -> Unit
) : ChildSelectorStatefulChildViewModelImpl(context, selectServiceObservable, cancelTappedClosure, doneTappedClosure) {

  /**
   * Each child passed to the applyDiffToList lambda is wrapped in an EditorChild cell.
   * replayingShare lets the cell's base preview and its status text share one upstream preview
   * subscription, and late subscribers get the last preview replayed. A tap records the analytics
   * action and then pushes that child to childTappedRelay.
   */
  override val userSelectorCellsObservable: Observable<List<UserSelectorCell>> = selectServiceObservable.switchMap { selector ->
    selector.childrenObservable.scanDiff()
        .applyDiffToList { child ->
          EditorChild(
              NoteEditorChildSelectorStandardCellViewModel(
                  context = context,
                  descriptor = child,
                  previewObservable = selector.childPreviewObservable(child).replayingShare().observeOnMain(),
                  tapped = {
                    track(Action.NoteEditorChildSelectorTappedChild)
                    childTappedRelay.accept(child)
                  }
              )
          )
        }
  }

  /**
   * Runs the base behaviour first, then emits true on commitChangesRelay, so each set selection is
   * followed by a commit signal.
   */
  override fun actionAfterSetSelected() {
    super.actionAfterSetSelected()
    commitChangesRelay.accept(true)
  }
}
