/*
 * Builds the note editor's child selector cells from whichever select service is currently
 * emitted, and commits each selection change as soon as it is set. Every time a new select service
 * arrives, the cell list is rebuilt from that service's children stream. Each cell gets its own
 * shared preview stream and sends taps to the base class's child tap relay.
 */
package renlabex.ui.editor.note.childSelect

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

class NoteEditorChildSelectorStatefulChildViewModel(
    context: Context,
    selectServiceObservable: Observable<SelectChildrenService<EditorChildPreview>>,
    cancelTappedClosure: () -> Unit,
    doneTappedClosure: () -> Unit
) : ChildSelectorStatefulChildViewModelImpl(context, selectServiceObservable, cancelTappedClosure, doneTappedClosure) {

    /**
     * switchMap drops the cells of the previous select service when a new one arrives. The lambda
     * builds a cell for a descriptor, with its preview taken from the same service that supplied
     * the children.
     */
    override val userSelectorCellsObservable: Observable<List<UserSelectorCell>> = selectServiceObservable.switchMap { selectService ->
        selectService.childrenObservable.scanDiff().applyDiffToList { descriptor ->
            EditorChild(
                NoteEditorChildSelectorStandardCellViewModel(
                    context = context,
                    descriptor = descriptor,
                    previewObservable = selectService.childPreviewObservable(descriptor).replayingShare().observeOnMain(),
                    tapped = {
                        track(Action.NoteEditorChildSelectorTappedChild)
                        childTappedRelay.accept(descriptor)
                    }
                )
            )
        }
    }

    override fun actionAfterSetSelected() {
        // The base behaviour runs first, so the selection is fully applied before the commit
        // signal is sent.
        super.actionAfterSetSelected()
        // Selection changes are committed immediately
        commitChangesRelay.accept(true)
    }
}
